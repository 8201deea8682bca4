/*
 * Serializable bean for one shopping card: number and password strings, total and remaining
 * BigDecimal balances, an int type and a validity window as two longs.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物卡
 */
public class ShoppingCardListTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardNo;
	private String cardPass;
	private BigDecimal totalAmount;
	/**
	 * Remaining and total balances are stored as given; nothing here keeps remaining <= total.
	 */
	private BigDecimal remainingSum;
	private int type;
	/**
	 * Primitive longs; an unset start or end reads as 0 rather than null.
	 */
	private long startTime;
	private long endTime;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPass() {
		return cardPass;
	}

	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getRemainingSum() {
		return remainingSum;
	}

	public void setRemainingSum(BigDecimal remainingSum) {
		this.remainingSum = remainingSum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
