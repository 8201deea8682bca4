/*
 * Carries one authorization code, fixed at construction and exposed read-only by getCode.
 */
package com.renvovia.bean;

/**
 * Posted when WeChat returned an authorization code for the login.
 */
public class WechatLoginEvent {
	private String code;

	public WechatLoginEvent(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
