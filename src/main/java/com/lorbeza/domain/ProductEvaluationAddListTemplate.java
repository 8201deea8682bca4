/*
 * Mutable bean for one submitted review: product id, boxed score, text, user name and chosen
 * keywords.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 提交的单个商品评价
 */
public class ProductEvaluationAddListTemplate {
	/**
	 * Boxed ids and scores stay null if never set, so a half-filled review can reach the caller
	 * unnoticed.
	 */
	private Integer productID;
	private Integer score;
	private String content;
	private String userName;
	/**
	 * The keywords use KeywordBaseTemplate, while the read-back review bean uses
	 * EvaluationKeywordByUserTemplate. Values must be converted between the two.
	 */
	private List<KeywordBaseTemplate> evaluationKeywordList;

	public Integer getProductID() {
		return productID;
	}

	public void setProductID(Integer productID) {
		this.productID = productID;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<KeywordBaseTemplate> getEvaluationKeywordList() {
		return evaluationKeywordList;
	}

	public void setEvaluationKeywordList(List<KeywordBaseTemplate> evaluationKeywordList) {
		this.evaluationKeywordList = evaluationKeywordList;
	}
}
