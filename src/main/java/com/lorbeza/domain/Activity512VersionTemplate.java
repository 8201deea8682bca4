/*
 * Mutable bean holding a title and a page URL for one list entry; both stay null until set.
 */
package com.lorbeza.domain;

/**
 * 5.12版活动列表项
 */
public class Activity512VersionTemplate {
	private String title;
	private String h5Url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
}
