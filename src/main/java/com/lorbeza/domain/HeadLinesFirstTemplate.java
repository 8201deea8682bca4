/*
 * Mutable bean for one headline article: id, title, text, two picture strings, a creation time
 * string, a page URL, three boxed counters and a boxed favorite flag.
 */
package com.lorbeza.domain;

/**
 * 健康头条
 */
public class HeadLinesFirstTemplate {
	private Integer headID;
	private String title;
	private String contents;
	private String picture;
	/**
	 * A second picture string kept alongside picture; the two are set and read independently.
	 */
	private String smallPicture;
	private String createTime;
	private String h5Url;
	/**
	 * The counters comment, flower and favoriteNum are boxed, so each may be null when the source
	 * left it out. Arithmetic on them needs a null check first.
	 */
	private Integer comment;
	private Integer flower;
	private Integer favoriteNum;
	/**
	 * Boxed Boolean, so it may be null. Using isFavorite() directly in a condition throws
	 * NullPointerException when it is unset.
	 */
	private Boolean isFavorite;

	public Integer getHeadID() {
		return headID;
	}

	public void setHeadID(Integer headID) {
		this.headID = headID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getSmallPicture() {
		return smallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		this.smallPicture = smallPicture;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public Integer getComment() {
		return comment;
	}

	public void setComment(Integer comment) {
		this.comment = comment;
	}

	public Integer getFlower() {
		return flower;
	}

	public void setFlower(Integer flower) {
		this.flower = flower;
	}

	public Integer getFavoriteNum() {
		return favoriteNum;
	}

	public void setFavoriteNum(Integer favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	public Boolean isFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
}
