/*
 * Holds one category's id and name plus a list of child categories of this same type, forming a
 * tree; the two-argument constructor sets id and name, while the no-argument one leaves every
 * field null.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 商品分类 基础类
 * 
 *
 */
public class ClassificationBaesTemplate {
	private Integer cfid;//商品分类id
	private String chineseName;//中文名称
	private List<ClassificationBaesTemplate> listClassifications;//下一级分类
	public ClassificationBaesTemplate(Integer cfid, String chineseName) {
		super();
		this.cfid = cfid;
		this.chineseName = chineseName;
	}
	
	public String getChineseName() {
		return chineseName;
	}
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}
	
	public Integer getCfid() {
		return cfid;
	}

	public void setCfid(Integer cfid) {
		this.cfid = cfid;
	}

	/**
	 * The accessor names are singular while the field is listClassifications; both accessors read
	 * and write that same list.
	 */
	public List<ClassificationBaesTemplate> getListClassification() {
		return listClassifications;
	}
	public void setListClassification(List<ClassificationBaesTemplate> listClassification) {
		this.listClassifications = listClassification;
	}
	public ClassificationBaesTemplate() {
		super();
	}
	
	
}
