/*
 * Carries one reply: a HeadLinesTemplate object bundled with the reply's parent ID, comment ID,
 * status, user ID, user name and content. The accessors only store and return fields.
 */
package com.lorbeza.domain;

public class HeadLinesCommentTemplate {
	/**
	 * Held by reference: the setter keeps the given object and the getter returns that same
	 * instance, so a change made through either side is seen by both.
	 */
	private HeadLinesTemplate headLine  ;
	private Integer rparentId;//回复的父ID
	private Integer rcommentId;//评论ID
	/**
	 * Integer status code; this class never interprets its values.
	 */
	private Integer rstatus;//回复的状态
	private Integer ruserId;//回复人ID
	private String rconntent;//回复评论的内容
	private String ruserName;//回复人的名称
	
	public HeadLinesTemplate getHeadLine() {
		return headLine;
	}
	public void setHeadLine(HeadLinesTemplate headLine) {
		this.headLine = headLine;
	}
	public Integer getRparentId() {
		return rparentId;
	}
	public void setRparentId(Integer rparentId) {
		this.rparentId = rparentId;
	}
	public Integer getRcommentId() {
		return rcommentId;
	}
	public void setRcommentId(Integer rcommentId) {
		this.rcommentId = rcommentId;
	}
	public Integer getRstatus() {
		return rstatus;
	}
	public void setRstatus(Integer rstatus) {
		this.rstatus = rstatus;
	}
	public Integer getRuserId() {
		return ruserId;
	}
	public void setRuserId(Integer ruserId) {
		this.ruserId = ruserId;
	}
	public String getRconntent() {
		return rconntent;
	}
	public void setRconntent(String rconntent) {
		this.rconntent = rconntent;
	}
	public String getRuserName() {
		return ruserName;
	}
	public void setRuserName(String ruserName) {
		this.ruserName = ruserName;
	}
	
}
