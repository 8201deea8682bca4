/*
 * Mutable bean for a feedback entry and its reply. Ids and status are boxed Integers, while the
 * texts and both times are plain strings.
 */
package com.lorbeza.domain;

/**
 * 意见反馈
 */
public class FeedBackTemplate {
	private Integer feedBackId;
	private Integer typeID;
	private String contents;
	/**
	 * Times are strings, so no parsing or time-zone handling happens here. Sorting on them
	 * compares text, not instants.
	 */
	private String createTime;
	/**
	 * Null until set; nothing here checks which status values are allowed.
	 */
	private Integer status;
	private String replyContents;
	private String replyTime;

	public Integer getFeedBackId() {
		return feedBackId;
	}

	public void setFeedBackId(Integer feedBackId) {
		this.feedBackId = feedBackId;
	}

	public Integer getTypeID() {
		return typeID;
	}

	public void setTypeID(Integer typeID) {
		this.typeID = typeID;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getReplyContents() {
		return replyContents;
	}

	public void setReplyContents(String replyContents) {
		this.replyContents = replyContents;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
