/*
 * Carries two counts for the home page: one for popular products and one for welcome products.
 */
package com.lorbeza.request;

/**
 * 获取首页商品请求传参对象
 * @see JXRequest
 */
public class HomePagePartTwoGetRequest extends JXRequest {
    /**
     * 默认产品人气数量
     */
    private int productHotNum;
    /**
     * 默认产品商品数量
     */
    private int productWelcomeNum;

    /**
     * Both counts are primitive ints, so either count reads as 0 when it is left out; this class
     * fills in no default.
     */
    public int getProductHotNum() {
        return productHotNum;
    }

    public void setProductHotNum(int productHotNum) {
        this.productHotNum = productHotNum;
    }

    public int getProductWelcomeNum() {
        return productWelcomeNum;
    }

    public void setProductWelcomeNum(int productWelcomeNum) {
        this.productWelcomeNum = productWelcomeNum;
    }
}
