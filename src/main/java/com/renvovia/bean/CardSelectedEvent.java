/*
 * An immutable event carrying the chosen ShoppingCardListTemplate, set once in the constructor and
 * read through getCard.
 */
package com.renvovia.bean;

import com.lorbeza.domain.ShoppingCardListTemplate;

/**
 * Posted when a shopping card was chosen for the order; null means none.
 */
public class CardSelectedEvent {
	private ShoppingCardListTemplate card;

	public CardSelectedEvent(ShoppingCardListTemplate card) {
		this.card = card;
	}

	public ShoppingCardListTemplate getCard() {
		return card;
	}
}
