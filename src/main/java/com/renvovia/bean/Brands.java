/*
 * A plain holder with getters and setters; id is a boxed Integer, so it stays null until set, as
 * do name and sortLetter.
 */
package com.renvovia.bean;

/**
 * A brand in the brand filter, with the letter it is sorted and grouped under.
 */
public class Brands {

	private Integer id;
	private String name;
	private String sortLetter;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
