/*
 * Carries one barcode string to look up a product id by.
 */
package com.lorbeza.request;

public class ProductIdByBarcodeGetRequest extends JXRequest {
	private String barcode;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
