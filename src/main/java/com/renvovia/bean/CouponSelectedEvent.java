/*
 * An immutable event holding the chosen CouponChoseTemplate in card, set in the constructor and
 * read through getCard.
 */
package com.renvovia.bean;

import com.lorbeza.domain.CouponChoseTemplate;

/**
 * Posted when a coupon was chosen for the order; null means none.
 */
public class CouponSelectedEvent {
	private CouponChoseTemplate card;

	public CouponSelectedEvent(CouponChoseTemplate card) {
		this.card = card;
	}

	public CouponChoseTemplate getCard() {
		return card;
	}
}
