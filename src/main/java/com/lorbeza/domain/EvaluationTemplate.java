/*
 * Serializable bean for one review as read back: reviewer nickname, text, a boxed score, a long
 * timestamp and the keyword list attached to it.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价
 */
public class EvaluationTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickName;
	private String content;
	/**
	 * Boxed, so a review without a score is null here rather than 0.
	 */
	private Integer score;
	private long evaTime;
	/**
	 * Serialized together with the review, so every non-null element must be Serializable. The
	 * list is null until set.
	 */
	private List<EvaluationKeywordByUserTemplate> evaluationKeywordList;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public long getEvaTime() {
		return evaTime;
	}

	public void setEvaTime(long evaTime) {
		this.evaTime = evaTime;
	}

	public List<EvaluationKeywordByUserTemplate> getEvaluationKeywordList() {
		return evaluationKeywordList;
	}

	public void setEvaluationKeywordList(List<EvaluationKeywordByUserTemplate> evaluationKeywordList) {
		this.evaluationKeywordList = evaluationKeywordList;
	}
}
