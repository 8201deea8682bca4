/*
 * Carries what a login returns in one JXResponse: the user's profile as a UserInfoTemplate, an
 * access token string, and a login type.
 */
package com.lorbeza.response;

import com.lorbeza.domain.UserInfoTemplate;

/**
 * 登录响应
 */
public class UserLoginResponse extends JXResponse {
	private UserInfoTemplate userInfo;
	private String accessToken;
	/**
	 * Boxed Integer, so it stays null when no login type is set.
	 */
	private Integer loginType;

	public UserInfoTemplate getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoTemplate userInfo) {
		this.userInfo = userInfo;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Integer getLoginType() {
		return loginType;
	}

	public void setLoginType(Integer loginType) {
		this.loginType = loginType;
	}
}
