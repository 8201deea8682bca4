/*
 * Mutable paging parameters with a one-based page number.
 */
package com.lorbeza.domain;

/**
 * 分页参数（page 从 1 开始）
 */
public class PageForm {
	/**
	 * Defaults to 1, so a form with no page set asks for the first page. Size has no default and
	 * stays null.
	 */
	private Integer page = 1;
	private Integer size;

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}
}
