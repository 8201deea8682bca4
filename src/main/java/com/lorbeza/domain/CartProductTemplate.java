/*
 * Cart line item that adds a quantity, selection and type integers, nested gift items and a
 * separate local flag to the inherited product data.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 购物车中的商品
 */
public class CartProductTemplate extends BaseProductTemplate {
	private int quantity;
	private int selected;
	private int type;
	/**
	 * The list holds the same type, so a gift entry can itself carry gifts. It is null until set.
	 */
	private List<CartProductTemplate> giftProducts;
	/**
	 * Independent of the int selected field; setting one never changes the other.
	 */
	private boolean localSelected;

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<CartProductTemplate> getGiftProducts() {
		return giftProducts;
	}

	public void setGiftProducts(List<CartProductTemplate> giftProducts) {
		this.giftProducts = giftProducts;
	}

	public boolean isLocalSelected() {
		return localSelected;
	}

	public void setLocalSelected(boolean localSelected) {
		this.localSelected = localSelected;
	}
}
