/*
 * Carries the cart's product ids as a list held by reference, which is null until setProductIds is
 * called.
 */
package com.lorbeza.request;

import java.util.List;

/**
 * 购物车"买了还买"请求
 */
public class ListProductBuyAlsoBuyByCartGetRequest extends JXRequest {
    private List<Integer> productIds;

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
