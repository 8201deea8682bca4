/*
 * Carries product ids, a selection value and a refresh flag for changing the tick state of cart
 * items.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 购物车修改勾选状态请求传参对象
 * @see JXRequest
 */
public class CartSelectedUpdateRequest extends JXRequest {

    private List<Integer>   productIDS;
    /**
     * selected is an int, not a boolean, so an unset value reads as 0, and values other than 0 or
     * 1 pass through unchecked.
     */
    private int             selected;
    /**
     * needRefresh defaults to false when omitted, like the same flag in CartDeleteRequest.
     */
    private boolean         needRefresh;

    public List<Integer> getProductIDS() {
        return productIDS;
    }
    public void setProductIDS(List<Integer> productIDS) {
        this.productIDS = productIDS;
    }

    public int getSelected() {
        return selected;
    }
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }


}
