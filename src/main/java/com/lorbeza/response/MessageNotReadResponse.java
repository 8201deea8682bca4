/*
 * Carries the number of unread messages in a JXResponse; count is zero until set.
 */
package com.lorbeza.response;

/**
 * 未读消息数响应
 */
public class MessageNotReadResponse extends JXResponse {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
