/*
 * A plain holder for one carousel item, with getters and setters for the image url and its label
 * text.
 */
package com.renvovia.bean;

/**
 * One banner of the home page carousel: image url and a label.
 */
public class ADInfo {

	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
