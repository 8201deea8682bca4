/*
 * Carries the product ids to remove from the cart and a flag asking for a refreshed result.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 购物车删除商品请求传参对象
 * @see JXRequest
 */
public class CartDeleteRequest extends JXRequest{
    /**
     * The list is kept exactly as passed, so a null list, an empty list or repeated ids all reach
     * the handler unchanged.
     */
    private List<Integer>   productIDS;
    /**
     * needRefresh is a primitive boolean, so it is false when the client omits it.
     */
    private boolean         needRefresh;

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public List<Integer> getProductIDS() {
        return productIDS;
    }
    public void setProductIDS(List<Integer> productIDS) {
        this.productIDS = productIDS;
    }
}
