/*
 * Immutable bus message that carries the headline id and its new favourite state, both set once in
 * the constructor.
 */
package com.renvovia.bean;

/**
 * Posted when a headline was added to (isFavorite) or removed from the favourites.
 */
public class PraiseChangedEvent {
	private int headID;
	private boolean isFavorite;

	public PraiseChangedEvent(int headID, boolean isFavorite) {
		this.headID = headID;
		this.isFavorite = isFavorite;
	}

	public int getHeadID() {
		return headID;
	}

	public boolean isFavorite() {
		return isFavorite;
	}
}
