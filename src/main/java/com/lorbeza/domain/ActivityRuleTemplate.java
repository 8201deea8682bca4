/*
 * Serializable bean for one discount rule. Money values are BigDecimal, ids and counts are boxed
 * Integers, and it also carries the product the rule refers to.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车活动的优惠规则
 */
public class ActivityRuleTemplate implements Serializable {
	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Integer ruleID;
	/**
	 * BigDecimal keeps amounts exact. Compare them with compareTo, since equals treats 5.0 and
	 * 5.00 as different.
	 */
	private BigDecimal amount;
	private Integer quantity;
	private BigDecimal discount;
	private BigDecimal discountAmount;
	/**
	 * This object is written out along with the rule. A non-null value whose class is not
	 * Serializable makes serialization throw NotSerializableException.
	 */
	private BaseProductTemplate productTemplate;

	public Integer getRuleID() {
		return ruleID;
	}

	public void setRuleID(Integer ruleID) {
		this.ruleID = ruleID;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	public BaseProductTemplate getProductTemplate() {
		return productTemplate;
	}

	public void setProductTemplate(BaseProductTemplate productTemplate) {
		this.productTemplate = productTemplate;
	}
}
