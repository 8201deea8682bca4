/*
 * Holds one comment the user has written as a plain bean: callers fill it through the setters and
 * read it back through the getters, and it has no logic of its own.
 */
package com.lorbeza.domain;

/**
 * 我的评论（type 1 = 头条，0 = 健康说）
 */
public class UserCommentTemplate {
	private Integer commentID;
	private Integer headID;
	/**
	 * This is a primitive int, so an object whose type was never set reads as 0, the same as a
	 * genuine 0 entry, while the Integer ids beside it stay null instead.
	 */
	private int type;
	private String title;
	private String contents;
	private String foundTime;

	public Integer getCommentID() {
		return commentID;
	}

	public void setCommentID(Integer commentID) {
		this.commentID = commentID;
	}

	public Integer getHeadID() {
		return headID;
	}

	public void setHeadID(Integer headID) {
		this.headID = headID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getFoundTime() {
		return foundTime;
	}

	public void setFoundTime(String foundTime) {
		this.foundTime = foundTime;
	}
}
