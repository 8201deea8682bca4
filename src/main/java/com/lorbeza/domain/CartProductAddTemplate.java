/*
 * Carries the values for adding one product to the cart: product id, quantity, parent product,
 * product type, parent promotion id and a selected value. All are primitive ints, so any field not
 * set reads as 0 rather than null.
 */
package com.lorbeza.domain;

public class CartProductAddTemplate {

	private int productID;
	private int quantity;
	private int parentProductID;

	/**
	 * 产品类别
	 */
	private int cartProductType;// 产品类别
	/**
	 * 活动ID
	 */
	private int parentActivityID;
	/**
	 * selected is an int, not a boolean, and this class puts no limit on its values.
	 */
	private int selected;
	
	
	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getParentProductID() {
		return parentProductID;
	}

	public void setParentProductID(int parentProductID) {
		this.parentProductID = parentProductID;
	}

	public int getCartProductType() {
		return cartProductType;
	}

	public void setCartProductType(int cartProductType) {
		this.cartProductType = cartProductType;
	}

	public int getParentActivityID() {
		return parentActivityID;
	}

	public void setParentActivityID(int parentActivityID) {
		this.parentActivityID = parentActivityID;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

}
