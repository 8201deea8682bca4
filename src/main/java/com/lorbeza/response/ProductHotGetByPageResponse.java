/*
 * Pairs a page of ProductRecommendTemplate entries with a totalPage count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.List;

public class ProductHotGetByPageResponse extends JXResponse {
    private List<ProductRecommendTemplate> productRecommendList;
    /**
     * totalPage is a primitive int, so it reads 0 when never set, while the list reads null in
     * that case.
     */
    private int totalPage;

    public List<ProductRecommendTemplate> getProductRecommendList() {
        return productRecommendList;
    }

    public void setProductRecommendList(List<ProductRecommendTemplate> productRecommendList) {
        this.productRecommendList = productRecommendList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
