package com.lorbeza.request;

/**
 * 购物车商品列表请求传参对象
 * @see JXRequest
 */
public class CartListGetRequest extends JXRequest {
}
