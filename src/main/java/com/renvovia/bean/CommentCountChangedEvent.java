/*
 * An immutable event carrying the headline id and whether the change was an addition, both fixed
 * at construction.
 */
package com.renvovia.bean;

/**
 * Posted when a comment on a headline was added (isAdd) or removed.
 */
public class CommentCountChangedEvent {
	private int headID;
	private boolean isAdd;

	public CommentCountChangedEvent(int headID, boolean isAdd) {
		this.headID = headID;
		this.isAdd = isAdd;
	}

	public int getHeadID() {
		return headID;
	}

	public boolean isAdd() {
		return isAdd;
	}
}
