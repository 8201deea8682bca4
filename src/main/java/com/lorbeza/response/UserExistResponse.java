/*
 * Extends SuccessResponse with the mobile number and nickname of the user found, reusing its
 * success flag to say whether the user exists.
 */
package com.lorbeza.response;

/**
 * 用户是否存在响应（success = 存在）
 */
public class UserExistResponse extends SuccessResponse {
	private String mobile;
	private String nickName;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
