/*
 * Groups a list of cart products with an optional CartActivityTemplate, an optional gift product,
 * a qualifying quantity and a running fee total. Callers append products with
 * addCartProductTemplates and build up the group's amount with addProductFee, which starts from
 * zero.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动（有可能组合在一起，有可能单个商品）
 * 
 */
public class CartPartTemplate implements Serializable {
	private static final long serialVersionUID = -5659106960697031537L;
	private int type; // 类别
	/**
	 * Starts as an empty ArrayList so addCartProductTemplates works without a prior set; after
	 * setCartProductTemplates, appends go into the list the caller supplied.
	 */
	private List<CartProductTemplate> cartProductTemplates = new ArrayList<CartProductTemplate>();
	private CartActivityTemplate cartActivityTemplate;
	private BigDecimal productFee = BigDecimal.ZERO; // 类别结算金额
	/**
	 * gift产品
	 */
	private CartProductTemplate giftProduct;
	private int subQuantity = 0;// 满足活动的商品数量

	public int getSubQuantity() {
		return subQuantity;
	}

	public void setSubQuantity(int subQuantity) {
		this.subQuantity = subQuantity;
	}

	public List<CartProductTemplate> getCartProductTemplates() {
		return cartProductTemplates;
	}

	public CartActivityTemplate getCartActivityTemplate() {
		return cartActivityTemplate;
	}

	public void setCartActivityTemplate(CartActivityTemplate cartActivityTemplate) {
		this.cartActivityTemplate = cartActivityTemplate;
	}

	public void addCartProductTemplates(CartProductTemplate cartProductTemplate) {
		this.cartProductTemplates.add(cartProductTemplate);
	}

	public BigDecimal getProductFee() {
		return productFee;
	}

	public void addProductFee(BigDecimal bigDecimal) {
		// BigDecimal is immutable, so add returns a new value that must be stored back; e.g. 0
		// plus 12.50 plus 3.00 leaves 15.50.
		this.productFee = this.productFee.add(bigDecimal);
	}

	public void setCartProductTemplates(
			List<CartProductTemplate> cartProductTemplates) {
		this.cartProductTemplates = cartProductTemplates;
	}

	public void setProductFee(BigDecimal productFee) {
		this.productFee = productFee;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public CartProductTemplate getGiftProduct() {
		return giftProduct;
	}

	public void setGiftProduct(CartProductTemplate giftProduct) {
		this.giftProduct = giftProduct;
	}

}
