/*
 * Serializable bean for a coupon offered at checkout: a code, a title, a product description, a
 * BigDecimal discount value, an int type and an end time held as a long.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单时可选的优惠券
 */
public class CouponChoseTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String couponCode;
	private String title;
	private String productInfo;
	/**
	 * Exact decimal value. Use compareTo rather than equals when comparing, because equals also
	 * compares scale.
	 */
	private BigDecimal preferential;
	private int type;
	/**
	 * Primitive long, so an unset end time reads as 0 rather than null.
	 */
	private long endTime;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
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
