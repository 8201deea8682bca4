/*
 * Response type carrying a list of JustPhoneProductTemplate entries under appRecommendProducts,
 * the same shape as AppProductComboResponse with a different property name.
 */
package com.lorbeza.response;

import com.lorbeza.domain.JustPhoneProductTemplate;

import java.util.List;

public class AppRecommendProductResponse extends JXResponse{
	
	/**
	 * Null until the setter runs.
	 */
	private List<JustPhoneProductTemplate> appRecommendProducts;

	public List<JustPhoneProductTemplate> getAppRecommendProducts() {
		return appRecommendProducts;
	}

	public void setAppRecommendProducts(
			List<JustPhoneProductTemplate> appRecommendProducts) {
		this.appRecommendProducts = appRecommendProducts;
	} 

}
