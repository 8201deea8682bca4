/*
 * Mutable bean that pairs a list of RushProductTemplate entries with a discount and a surplusTime
 * string. It does no computation, so whoever fills it decides its values and keeps them
 * consistent.
 */
package com.lorbeza.domain;

import java.util.List;

public class RushProductResponseTemplate {
	
	/**
	 * discount is a boxed Double, so an unset value stays null and does not read as 0.0.
	 */
	private Double discount;
	
	private List<RushProductTemplate> rushProductList;
	
	private String surplusTime;

	public List<RushProductTemplate> getRushProductList() {
		return rushProductList;
	}

	public void setRushProductList(List<RushProductTemplate> rushProductList) {
		this.rushProductList = rushProductList;
	}

	public String getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(String surplusTime) {
		this.surplusTime = surplusTime;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}
}
