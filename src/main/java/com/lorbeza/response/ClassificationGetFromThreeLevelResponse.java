/*
 * Response type holding a list of ClassificationBaesTemplate entries and an Integer type value.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ClassificationBaesTemplate;

import java.util.List;

public class ClassificationGetFromThreeLevelResponse extends JXResponse {

	/**
	 * Boxed, so it is null until setType runs; its values are not interpreted in this class.
	 */
	private Integer type;

	/**
	 * Null until the setter stores a list.
	 */
	private List<ClassificationBaesTemplate> classificationList;

	public List<ClassificationBaesTemplate> getClassificationList() {
		return classificationList;
	}

	public void setClassificationList(
			List<ClassificationBaesTemplate> classificationList) {
		this.classificationList = classificationList;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
