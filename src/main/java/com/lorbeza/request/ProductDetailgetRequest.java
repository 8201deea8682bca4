/*
 * Carries one product id, which is null until set, for fetching that product's detail.
 */
package com.lorbeza.request;

/**
 * 商品详情请求
 */
public class ProductDetailgetRequest extends JXRequest {
    private Integer productId;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
