/*
 * Immutable bus message whose only data is the id of the liked headline, set once in the
 * constructor.
 */
package com.renvovia.bean;

/**
 * Posted when a headline was liked.
 */
public class LikeCountChangedEvent {
	private int headID;

	public LikeCountChangedEvent(int headID) {
		this.headID = headID;
	}

	public int getHeadID() {
		return headID;
	}
}
