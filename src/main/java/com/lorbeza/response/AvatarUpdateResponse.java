/*
 * Holds the avatar string returned by the avatar update.
 */
package com.lorbeza.response;

/**
 * 修改头像响应
 */
public class AvatarUpdateResponse extends JXResponse {
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
