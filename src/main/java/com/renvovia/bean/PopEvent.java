/*
 * Immutable bus message holding an int action and an optional anchor view typed as Object. The
 * one-argument constructor leaves view null.
 */
package com.renvovia.bean;

/**
 * Asks the base fragment to show (action 1, anchored at view) or hide its network popup.
 */
public class PopEvent {
	private int action;
	private Object view;

	public PopEvent(int action) {
		this.action = action;
	}

	public PopEvent(int action, Object view) {
		this.action = action;
		this.view = view;
	}

	public int getAction() {
		return action;
	}

	public Object getView() {
		return view;
	}
}
