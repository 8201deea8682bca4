/*
 * Carries one page of a message category together with the total number of pages, so the list and
 * the paging count travel in one JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.MessagesTemplate;

import java.util.List;

/**
 * 分类消息列表响应
 */
public class MessageResponse extends JXResponse {
	private List<MessagesTemplate> list;
	/**
	 * Zero until set.
	 */
	private int totalPage;

	public List<MessagesTemplate> getList() {
		return list;
	}

	public void setList(List<MessagesTemplate> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
