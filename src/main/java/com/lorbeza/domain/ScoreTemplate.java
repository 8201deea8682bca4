/*
 * Mutable bean for one points entry: an int amount, a method text and a boxed creation time.
 */
package com.lorbeza.domain;

/**
 * 积分明细
 */
public class ScoreTemplate {
	/**
	 * Primitive int, so an unset entry reads as 0 points.
	 */
	private int score;
	private String method;
	private Long createTime;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
