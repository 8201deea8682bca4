/*
 * An immutable event whose count is fixed in the constructor and read through getCount.
 */
package com.renvovia.bean;

/**
 * Posted when the number of items in the cart changed; count feeds the cart badges.
 */
public class CartChangedEvent {
	private int count;

	public CartChangedEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
