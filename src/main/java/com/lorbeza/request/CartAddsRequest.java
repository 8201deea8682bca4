/*
 * Carries a batch of cart items plus a needRefresh flag. The identity and device fields are
 * inherited from JXRequest and filled when the object is built.
 */
package com.lorbeza.request;

import com.lorbeza.domain.CartProductAddTemplate;

import java.util.List;

/**
 * 批量加入购物车请求
 */
public class CartAddsRequest extends JXRequest {
    private List<CartProductAddTemplate> cartProducts;
    /**
     * This is a primitive boolean, so it is false unless set to true.
     */
    private boolean needRefresh;

    public List<CartProductAddTemplate> getCartProducts() {
        return cartProducts;
    }

    public void setCartProducts(List<CartProductAddTemplate> cartProducts) {
        this.cartProducts = cartProducts;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
