/*
 * Serializable bean for one shipping option: a boxed id, two BigDecimal money values, a
 * description, a color string and a boxed hidden flag.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 配送方式
 */
public class ShipMethodTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer shipMethodID;
	private BigDecimal price;
	/**
	 * Stored independently of price; nothing here computes one from the other.
	 */
	private BigDecimal sumFee;
	private String desc;
	private String color;
	/**
	 * Boxed Boolean, so it may be null. Use Boolean.TRUE.equals(getHidden()) to avoid a
	 * NullPointerException on unboxing.
	 */
	private Boolean hidden;

	public Integer getShipMethodID() {
		return shipMethodID;
	}

	public void setShipMethodID(Integer shipMethodID) {
		this.shipMethodID = shipMethodID;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getSumFee() {
		return sumFee;
	}

	public void setSumFee(BigDecimal sumFee) {
		this.sumFee = sumFee;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}
}
