/*
 * Response that extends SuccessResponse and adds one string field, temporaryToken.
 */
package com.lorbeza.response;

/**
 * 短信验证响应
 */
public class SmsCheckResponse extends SuccessResponse{
	/**
	 * 有效的短信验证码的临时口令，后续修改绑定手机必须携带此参数
	 */
	private String temporaryToken;

	public String getTemporaryToken() {
		return temporaryToken;
	}

	/**
	 * The token is null until this setter is called.
	 */
	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}
}
