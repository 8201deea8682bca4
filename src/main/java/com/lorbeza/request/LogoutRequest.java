package com.lorbeza.request;

/**
 * 退出登录请求
 */
public class LogoutRequest extends JXRequest {
}
