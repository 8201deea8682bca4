/*
 * Holds one guest cart line as plain get and set properties with no logic of its own. Every field
 * is a boxed Integer, so any of them may be null until its setter runs.
 */
package com.renvovia.bean;

/**
 * A guest cart line, kept in ShoppingCart_NoLoginDB. selected 0 means checked.
 */
public class ShoppingCartNoLogin {

	private Integer pId;
	private Integer quantity;
	private Integer parentProductID;
	private Integer cartProductType;
	private Integer parentActivityID;
	/**
	 * Boxed, so this is null until setSelected is called, and a caller comparing it with 0 by
	 * unboxing must check for null first.
	 */
	private Integer selected;

	public Integer getpId() {
		return pId;
	}

	public void setpId(Integer pId) {
		this.pId = pId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getParentProductID() {
		return parentProductID;
	}

	public void setParentProductID(Integer parentProductID) {
		this.parentProductID = parentProductID;
	}

	public Integer getCartProductType() {
		return cartProductType;
	}

	public void setCartProductType(Integer cartProductType) {
		this.cartProductType = cartProductType;
	}

	public Integer getParentActivityID() {
		return parentActivityID;
	}

	public void setParentActivityID(Integer parentActivityID) {
		this.parentActivityID = parentActivityID;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}
}
