/*
 * Response type that returns a list of JustPhoneProductTemplate entries as the appProudctComboList
 * property.
 */
package com.lorbeza.response;

import com.lorbeza.domain.JustPhoneProductTemplate;

import java.util.List;

public class AppProductComboResponse extends JXResponse{
	
	/**
	 * Null until set; the accessor names share this exact spelling, so renaming one without the
	 * others changes the bean property.
	 */
	private List<JustPhoneProductTemplate> appProudctComboList;

	public List<JustPhoneProductTemplate> getAppProudctComboList() {
		return appProudctComboList;
	}

	public void setAppProudctComboList(List<JustPhoneProductTemplate> appProudctComboList) {
		this.appProudctComboList = appProudctComboList;
	}
	

}
