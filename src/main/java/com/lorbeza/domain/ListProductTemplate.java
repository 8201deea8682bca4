/*
 * Product list item that extends the base product with its activity list and two fields kept only
 * on the client.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 商品列表项（count、selected 为凑单页面的本地状态）
 */
public class ListProductTemplate extends BaseProductTemplate {
	private List<ProductDetailActivityTemplate> activityList;
	/**
	 * Starts at 1 rather than 0, so a newly created item already counts as one unit.
	 */
	private int count = 1;
	/**
	 * Defaults to false, so new items start unselected.
	 */
	private boolean selected;

	public List<ProductDetailActivityTemplate> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<ProductDetailActivityTemplate> activityList) {
		this.activityList = activityList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
