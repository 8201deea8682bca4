/*
 * Holds a keyword's id and Chinese name as plain Serializable fields, with accessors that store
 * and return values unchanged.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 商品的关键字实体
 * 
 */
public class EvaluationKeywordByUserTemplate implements Serializable {

	private Integer keywordID;// 关键词ID
	private String chineseName;// 标签名称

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

}
