/*
 * Mutable bean for one comment on a headline: id, author name, image string, text, creation time
 * string, a favor count, a floor number and a list of nested replies.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 头条评论
 */
public class HeadCommentTemplate {
	private int commentID;
	private String userName;
	private String imageUrl;
	private String contents;
	private String createTime;
	/**
	 * Primitive counters; favor and floor read as 0 when the source omits them.
	 */
	private int favor;
	private int floor;
	/**
	 * Replies use the separate HeadLinesCommentTemplate type, not this class, so nesting stops
	 * after one level. The list is null until set.
	 */
	private List<HeadLinesCommentTemplate> clist;

	public int getCommentID() {
		return commentID;
	}

	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFavor() {
		return favor;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public List<HeadLinesCommentTemplate> getClist() {
		return clist;
	}

	public void setClist(List<HeadLinesCommentTemplate> clist) {
		this.clist = clist;
	}
}
