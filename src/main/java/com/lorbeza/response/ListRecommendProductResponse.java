/*
 * Wraps one ProductRecommendTemplate list on a JXResponse. The setter keeps the caller's
 * reference, and the list is null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.List;

public class ListRecommendProductResponse extends JXResponse {
	private List<ProductRecommendTemplate> productRecommendList;

	public List<ProductRecommendTemplate> getProductRecommendList() {
		return productRecommendList;
	}

	public void setProductRecommendList(
			List<ProductRecommendTemplate> productRecommendList) {
		this.productRecommendList = productRecommendList;
	}
}
