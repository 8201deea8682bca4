/*
 * Keyword record holding an ID, a chinese name, a type ID and an image string, each read and
 * written through accessors that neither validate nor transform.
 */
package com.lorbeza.domain;

public class KeywordTemplate {
	
	private Integer keywordID;
	private String chineseName;
	/**
	 * Boxed Integer, null until set; nothing in this class interprets its value.
	 */
	private Integer typeID;
	private String image;
	
	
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
	public Integer getTypeID() {
		return typeID;
	}
	public void setTypeID(Integer typeID) {
		this.typeID = typeID;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
