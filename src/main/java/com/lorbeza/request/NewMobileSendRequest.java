/*
 * Pairs a mobile string with a temporaryToken; both are stored as given, with no format check, and
 * are null until set.
 */
package com.lorbeza.request;

/**
 *
 * 发送新手机.
 */
public class NewMobileSendRequest extends JXRequest{
	private String mobile;
	private String temporaryToken;

	public String getTemporaryToken() {
		return temporaryToken;
	}

	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	
}
