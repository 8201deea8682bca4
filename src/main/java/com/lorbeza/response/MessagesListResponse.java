/*
 * Bundles the newest MessagesTemplate entries with a list of Integer unread counts into one
 * JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.MessagesTemplate;

import java.util.List;

/**
 * 各类最新消息与未读数响应（count 按 typeID-1 排列）
 */
public class MessagesListResponse extends JXResponse {
	/**
	 * Indexed by type ID minus one: the count for type 3 sits at index 2.
	 */
	private List<Integer> count;
	private List<MessagesTemplate> list;

	public List<Integer> getCount() {
		return count;
	}

	public void setCount(List<Integer> count) {
		this.count = count;
	}

	public List<MessagesTemplate> getList() {
		return list;
	}

	public void setList(List<MessagesTemplate> list) {
		this.list = list;
	}
}
