/*
 * Mutable bus message with no constructor arguments: the sender creates it, fills action, content
 * and object through setters, and then posts it. Until they are set, action is 0 and the other two
 * fields are null.
 */
package com.renvovia.bean;

/**
 * A general bus message: content names the receiver, action and object carry the data.
 */
public class PostEvent {
	private int action;
	private String content;
	private Object object;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
