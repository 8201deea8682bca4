/*
 * Carries a product id and its new cart quantity with a needRefresh flag, on top of the session
 * and device fields JXRequest fills at construction.
 */
package com.lorbeza.request;

/**
 * 修改购物车商品数量请求
 */
public class CartQuantityUpdateRequest extends JXRequest {
    private Integer productID;
    /**
     * Because this is an int, an unset quantity goes out as 0, just as an unset needRefresh goes
     * out as false.
     */
    private int quantity;
    private boolean needRefresh;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
