/*
 * Plain mutable holder pairing a product ID and a keyword ID with a chinese name and a count; each
 * getter returns exactly what its setter last stored, with no checks.
 */
package com.lorbeza.domain;

public class EvaluationPageTemplate {
	private Integer productID;
	private Integer keywordID;
	private String chineseName;
	/**
	 * Boxed Integer, so the count reads null until it is set rather than zero.
	 */
	private Integer relationCount;
	
	public Integer getProductID() {
		return productID;
	}
	public void setProductID(Integer productID) {
		this.productID = productID;
	}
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
	public Integer getRelationCount() {
		return relationCount;
	}
	public void setRelationCount(Integer relationCount) {
		this.relationCount = relationCount;
	}
}
