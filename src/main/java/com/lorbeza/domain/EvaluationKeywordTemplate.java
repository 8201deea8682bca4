/*
 * Holds one evaluation tag's id and name with userCount, a primitive int that reads 0 until set,
 * while the boxed keywordID stays null until set.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 商品评价标签 实体
 * 
 */
public class EvaluationKeywordTemplate implements Serializable {

	private Integer keywordID;// 标签ID
	private String chineseName;// 标签名称
	private int userCount; // 标签个数

	public Integer getKeywordID() {
		return keywordID;
	}

	public void setKeywordID(Integer keywordID) {
		this.keywordID = keywordID;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

}
