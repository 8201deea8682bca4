/*
 * Serializable holder for a product gift ID, a chinese name and a quantity; the accessors store
 * and return values without checks.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 产品赠品基本信息类
 */
public class ProductGiftTemplate implements Serializable {

	public Integer getProductGiftID() {
		return productGiftID;
	}

	public void setProductGiftID(Integer productGiftID) {
		this.productGiftID = productGiftID;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	private Integer productGiftID;

	private String chineseName;

	/**
	 * Primitive int, so an unset quantity reads 0, and negative values are accepted as given.
	 */
	private int quantity;

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
    

}
