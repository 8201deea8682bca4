/*
 * Carries two ProductRecommendTemplate lists, productHotList and productWelcomeList, on a
 * JXResponse. Both start null until they are set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.List;

public class HomePagePartTwoGetResponse extends JXResponse{
	
	private List<ProductRecommendTemplate> productHotList;	//热销商品
	/**
	 * Shares productHotList's element type, so only the field name tells the two lists apart.
	 */
	private List<ProductRecommendTemplate> productWelcomeList; //人气商品

	public List<ProductRecommendTemplate> getProductHotList() {
		return productHotList;
	}

	public void setProductHotList(List<ProductRecommendTemplate> productHotList) {
		this.productHotList = productHotList;
	}

	public List<ProductRecommendTemplate> getProductWelcomeList() {
		return productWelcomeList;
	}

	public void setProductWelcomeList(
			List<ProductRecommendTemplate> productWelcomeList) {
		this.productWelcomeList = productWelcomeList;
	}

}
