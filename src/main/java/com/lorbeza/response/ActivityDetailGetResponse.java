/*
 * Holds the products string exactly as received, and splitting it into ids is left to the reader.
 */
package com.lorbeza.response;

/**
 * 活动详情响应（products = 以逗号分隔的商品 id）
 */
public class ActivityDetailGetResponse extends JXResponse {
	private String products;

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}
}
