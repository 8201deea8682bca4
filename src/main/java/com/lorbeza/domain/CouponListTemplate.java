/*
 * Mutable, non-serializable bean for a coupon in the user's own list. It carries a title, a type
 * name, a BigDecimal value, an int type and a long end time.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;

/**
 * 我的优惠券
 */
public class CouponListTemplate {
	private String title;
	private String typeName;
	private BigDecimal preferential;
	private int type;
	/**
	 * Primitive long; an unset time is 0, and type likewise defaults to 0.
	 */
	private long endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public BigDecimal getPreferential() {
		return preferential;
	}

	public void setPreferential(BigDecimal preferential) {
		this.preferential = preferential;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
