package com.lorbeza.request;

/**
 * 手机专享商品列表请求传参对象
 * @see JXRequest
 */
public class JustPhoneProductListGetRequest extends JXRequest {
}
