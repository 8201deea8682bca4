/*
 * Mutable bean for one advertising slot: a string id, a title and the promotions shown in it.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 首页楼层广告位
 */
public class PositionPromotionTemplate {
	/**
	 * The id is a String rather than a number, so compare it with equals, not ==.
	 */
	private String positionID;
	private String title;
	private List<PromotionTemplate> promotionList;

	public String getPositionID() {
		return positionID;
	}

	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<PromotionTemplate> getPromotionList() {
		return promotionList;
	}

	public void setPromotionList(List<PromotionTemplate> promotionList) {
		this.promotionList = promotionList;
	}
}
