/*
 * Carries the product ids to fetch as one list, which is kept by reference and is null until set.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 按商品 id 获取商品列表请求
 */
public class ProductListGetByIdsRequest extends JXRequest {
    private List<Integer> productIds;

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
