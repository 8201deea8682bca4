/*
 * Returns one temporaryToken string on a JXResponse, null until set.
 */
package com.lorbeza.response;

public class PayPasswordVerifyResponse extends JXResponse {
	private String temporaryToken;

	public String getTemporaryToken() {
		return temporaryToken;
	}

	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}
	
}
