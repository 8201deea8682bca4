/*
 * Carries one product id, which is null until set, for fetching that product's specifications.
 */
package com.lorbeza.request;

/**
 * 商品规格请求
 */
public class ProductBuyListGetRequest extends JXRequest {
    private Integer productId;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
