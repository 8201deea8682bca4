package com.lorbeza.request;

/**
 * 购物车清除全部商品请求传参对象
 * @see JXRequest
 */
public class CartClearRequest extends JXRequest {
}
