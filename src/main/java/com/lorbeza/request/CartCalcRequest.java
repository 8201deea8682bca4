/*
 * Carries the cart lines, as CartProductAddTemplate entries, whose delivery fee is to be shown.
 */
package com.lorbeza.request;

import com.lorbeza.domain.CartProductAddTemplate;

import java.util.List;

/**
 * 购物车运费信息查看请求传参对象
 * @see JXRequest
 */
public class CartCalcRequest extends JXRequest {
    /**
     * The setter stores the given list itself without copying it, so later changes the caller
     * makes to that list show through this request.
     */
    private List<CartProductAddTemplate> products;

    public List<CartProductAddTemplate> getProducts() {
        return products;
    }

    public void setProducts(List<CartProductAddTemplate> products) {
        this.products = products;
    }
}
