/*
 * Serializable bean for one tips post: boxed tips and category ids, an int type, author, text, two
 * picture strings, a creation time string, a page URL and an int comment count.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 健康说
 */
public class TipsFirstTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The ids are boxed and may be null, while type and comment are primitive ints that default to
	 * 0.
	 */
	private Integer tipsID;
	private Integer categoryID;
	private int type;
	private String creator;
	private String contents;
	private String picture;
	private String imageUrl;
	/**
	 * Time kept as a string, so ordering by it compares text.
	 */
	private String createTime;
	private String h5Url;
	/**
	 * Comment count as a primitive int; a post with no count set reads as 0 comments.
	 */
	private int comment;

	public Integer getTipsID() {
		return tipsID;
	}

	public void setTipsID(Integer tipsID) {
		this.tipsID = tipsID;
	}

	public Integer getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(Integer categoryID) {
		this.categoryID = categoryID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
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

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}
}
