/*
 * Carries a tab index and a title, both fixed in the constructor and only read afterwards.
 */
package com.renvovia.bean;

/**
 * Sets the title of tab index in a tabbed screen, e.g. a count after the list loaded.
 */
public class TitleChangedEvent {
	private int index;
	private String title;

	public TitleChangedEvent(int index, String title) {
		this.index = index;
		this.title = title;
	}

	public int getIndex() {
		return index;
	}

	public String getTitle() {
		return title;
	}
}
