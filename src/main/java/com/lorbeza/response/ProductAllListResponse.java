/*
 * Returns a list of ProductallTemplate items and a count on a JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductallTemplate;

import java.util.List;

public class ProductAllListResponse extends JXResponse {
	private List<ProductallTemplate> productAllTemplates;
	/**
	 * Set on its own, so it need not match the list size, for example when the list holds only one
	 * page of the total.
	 */
	private Integer count; //总条数


	public List<ProductallTemplate> getProductAllTemplates() {
		return productAllTemplates;
	}

	public void setProductAllTemplates(
			List<ProductallTemplate> productAllTemplates) {
		this.productAllTemplates = productAllTemplates;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
