/*
 * Keyword ID and chinese name pair with plain accessors; the ID is boxed, so it stays null until
 * it is set.
 */
package com.lorbeza.domain;

public class KeywordBaseTemplate {
	private Integer keywordID;
	private String chineseName;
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
