/*
 * Carries a product id and how many related products to request. The id is a nullable Integer,
 * while num defaults to 0.
 */
package com.lorbeza.request;

/**
 * 看了还看请求
 */
public class ProductBuyAlsoSeeListGetRequest extends JXRequest {
    private Integer productId;
    private int num;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
