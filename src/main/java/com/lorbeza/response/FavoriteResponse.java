package com.lorbeza.response;

/**
 * 头条收藏状态响应（count 不为 0 = 已收藏）
 */
public class FavoriteResponse extends JXResponse {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
