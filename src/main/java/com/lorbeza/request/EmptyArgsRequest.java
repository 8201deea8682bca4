package com.lorbeza.request;

/**
 * 不需要传的参数请求传参对象
 * @see JXRequest
 */
public class EmptyArgsRequest extends JXRequest {
}
