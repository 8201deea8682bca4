/*
 * Mutable bean holding a price range as two BigDecimal bounds.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;

/**
 * 价格区间
 */
public class PriceSectionTemplate {
	/**
	 * Nothing here enforces floor <= ceiling, and either bound may be null.
	 */
	private BigDecimal floor;
	private BigDecimal ceiling;

	public BigDecimal getFloor() {
		return floor;
	}

	public void setFloor(BigDecimal floor) {
		this.floor = floor;
	}

	public BigDecimal getCeiling() {
		return ceiling;
	}

	public void setCeiling(BigDecimal ceiling) {
		this.ceiling = ceiling;
	}
}
