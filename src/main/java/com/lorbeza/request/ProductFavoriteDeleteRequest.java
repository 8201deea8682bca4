/*
 * Carries the id of one product to remove from favorites, and the id is null until set.
 */
package com.lorbeza.request;

/**
 * 取消收藏请求
 */
public class ProductFavoriteDeleteRequest extends JXRequest {
    private Integer productID;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }
}
