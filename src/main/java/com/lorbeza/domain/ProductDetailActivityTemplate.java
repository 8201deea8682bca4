/*
 * Serializable bean for one activity shown on a product: a name, two int codes and the gift items
 * tied to it.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情中的活动
 */
public class ProductDetailActivityTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activityName;
	private int activityType;
	private int type;
	/**
	 * Written out with the activity, so each non-null element must be Serializable. The list is
	 * null until set.
	 */
	private List<ProductGiftTemplate> productGifts;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ProductGiftTemplate> getProductGifts() {
		return productGifts;
	}

	public void setProductGifts(List<ProductGiftTemplate> productGifts) {
		this.productGifts = productGifts;
	}
}
