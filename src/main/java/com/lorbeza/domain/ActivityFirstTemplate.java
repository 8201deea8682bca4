/*
 * Mutable bean for one activity entry: a title, two picture strings, a page URL and a list of
 * product items. Every field defaults to null.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 活动（首页/发现页）
 */
public class ActivityFirstTemplate {
	private String title;
	private String picture;
	private String newPicture;
	private String h5Url;
	/**
	 * The setter keeps the caller's list reference as is, so later changes to that list show
	 * through this bean.
	 */
	private List<ListProductTemplate> products;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getNewPicture() {
		return newPicture;
	}

	public void setNewPicture(String newPicture) {
		this.newPicture = newPicture;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public List<ListProductTemplate> getProducts() {
		return products;
	}

	public void setProducts(List<ListProductTemplate> products) {
		this.products = products;
	}
}
