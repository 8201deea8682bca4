/*
 * Extends the base category with a level, an English name and a logo image, and adds its own
 * classificationList of this subtype. That list is a separate field from the inherited
 * listClassifications, so setting one leaves the other unchanged.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 商品分类
 * 
 */
public class ClassificationTemplate extends ClassificationBaesTemplate{

	/**
	 * level is a boxed Integer, so it is null until set.
	 */
	private Integer level;//级别
	private String classificationName;//英文名称
	private String imagesLogo;//分类图片
	private List<ClassificationTemplate> classificationList;//下一层集合
	
	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public String getImagesLogo() {
		return imagesLogo;
	}

	public void setImagesLogo(String imagesLogo) {
		this.imagesLogo = imagesLogo;
	}


	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public List<ClassificationTemplate> getClassificationList() {
		return classificationList;
	}

	public void setClassificationList(List<ClassificationTemplate> classificationList) {
		this.classificationList = classificationList;
	}
	

	

}
