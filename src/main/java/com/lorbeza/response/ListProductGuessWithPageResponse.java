/*
 * Returns ProductGuessTemplate items with a page count on a JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductGuessTemplate;

import java.util.ArrayList;
import java.util.List;

public class ListProductGuessWithPageResponse extends JXResponse {
	
	/**
	 * Starts as an empty ArrayList, so the getter returns an empty list rather than null unless
	 * the setter is given null.
	 */
	private List<ProductGuessTemplate> productGuessList = new ArrayList< ProductGuessTemplate>();
	private int totalPage;
	public List<ProductGuessTemplate> getProductGuessList() {
		return productGuessList;
	}
	public void setProductGuessList(List<ProductGuessTemplate> productGuessList) {
		this.productGuessList = productGuessList;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	
}
