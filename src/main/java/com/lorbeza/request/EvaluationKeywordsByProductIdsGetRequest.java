/*
 * Carries a list of product ids. The list is stored by reference exactly as passed to the setter,
 * and is null if never set.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 按商品获取评价关键字请求
 */
public class EvaluationKeywordsByProductIdsGetRequest extends JXRequest {
    private List<Integer> productIds;

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
