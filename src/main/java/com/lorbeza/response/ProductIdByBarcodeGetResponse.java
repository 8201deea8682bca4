/*
 * Carries the product ID found for a barcode; it is a boxed Integer, so it stays null until set.
 */
package com.lorbeza.response;

public class ProductIdByBarcodeGetResponse extends JXResponse {
	private Integer productId;

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}
}
