/*
 * Response type carrying a list of ClassificationTemplate entries, a different element type from
 * the ClassificationBaesTemplate list in the three-level response.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ClassificationTemplate;

import java.util.List;

public class ClassificationListGetResponse extends JXResponse {

	/**
	 * Null until set.
	 */
	private List<ClassificationTemplate> classificationList;

	public List<ClassificationTemplate> getClassificationList() {
		return classificationList;
	}

	public void setClassificationList(
			List<ClassificationTemplate> classificationList) {
		this.classificationList = classificationList;
	}

}
