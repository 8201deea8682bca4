/*
 * Carries a list of product ids to favorite in one request, kept by reference exactly as passed to
 * the setter.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 批量收藏请求
 */
public class ProductFavoriteListAddRequest extends JXRequest {
    private List<Integer> productIds;

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
