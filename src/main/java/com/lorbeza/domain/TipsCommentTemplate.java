/*
 * Mutable bean for one comment on a tips post: id, author name, image string, text, creation time
 * string, favor and floor counts, and nested replies.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 健康说评论
 */
public class TipsCommentTemplate {
	private int commentID;
	private String userName;
	private String imageUrl;
	private String contents;
	private String createTime;
	/**
	 * Primitive counters; favor and floor read as 0 when unset.
	 */
	private int favor;
	private int floor;
	/**
	 * Replies use the separate TipsCommentsTemplate type, not this class, so nesting stops after
	 * one level. The list is null until set.
	 */
	private List<TipsCommentsTemplate> clist;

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

	public List<TipsCommentsTemplate> getClist() {
		return clist;
	}

	public void setClist(List<TipsCommentsTemplate> clist) {
		this.clist = clist;
	}
}
