/*
 * Base holder for a keyword ID and a chinese name; KeywordHotTemplate and
 * KeywordSearchRecentlyTemplate both extend it without adding members.
 */
package com.lorbeza.domain;

public class KeywordSearchBaseTemplate {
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
