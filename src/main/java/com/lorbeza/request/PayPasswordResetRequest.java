/*
 * Pairs a password with a temporaryToken, both strings held exactly as set and null until then;
 * nothing here validates either.
 */
package com.lorbeza.request;

/**
 * 支付密码重置请求
 */
public class PayPasswordResetRequest extends JXRequest{

	private String password;
	
	private String temporaryToken;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTemporaryToken() {
		return temporaryToken;
	}

	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}
	
}
