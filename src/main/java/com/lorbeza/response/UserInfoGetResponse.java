/*
 * Response that holds one UserInfoTemplate.
 */
package com.lorbeza.response;

import com.lorbeza.domain.UserInfoTemplate;

/**
 * 获取个人信息响应
 */
public class UserInfoGetResponse extends JXResponse{
	private UserInfoTemplate userInfo;

	public UserInfoTemplate getUserInfo() {
		return userInfo;
	}

	/**
	 * The field starts null and getUserInfo returns whatever this last stored.
	 */
	public void setUserInfo(UserInfoTemplate userInfo) {
		this.userInfo = userInfo;
	}
	
	
	
}
