/*
 * Cart summary holding the part templates, total weight, product, shipping and activity reduction
 * fees, item quantity and a first-order flag. The fee fields start at BigDecimal.ZERO so they read
 * as zero rather than null when left unset, while weight starts null and quantity starts at 0.
 * Each setter overwrites its field with the given value, null included.
 */
package com.lorbeza.response;

import com.lorbeza.domain.CartPartTemplate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CartListGetResponse extends JXResponse implements Serializable
{
	/**
	 * Fixed so Java serialization keeps treating stored instances as compatible across changes to
	 * the class.
	 */
	private static final long serialVersionUID = 6987904837321201207L;
	private BigDecimal weight;
	private List<CartPartTemplate> partTemplates;
	private BigDecimal productFee = BigDecimal.ZERO;
	private BigDecimal shipFee = BigDecimal.ZERO;
	private BigDecimal activityReduceFee = BigDecimal.ZERO;
	private int quantity;
	/**
	 * The accessor pair isFirstOrders and setFirstOrders names the bean property firstOrders.
	 */
	private boolean isFirstOrders = false;

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public List<CartPartTemplate> getPartTemplates() {
		return partTemplates;
	}

	public BigDecimal getActivityReduceFee() {
		return activityReduceFee;
	}

	public void setActivityReduceFee(BigDecimal activityReduceFree) {
		this.activityReduceFee = activityReduceFree;
	}

	
	public void setPartTemplates(List<CartPartTemplate> partTemplates) {
		this.partTemplates = partTemplates;
	}

	public BigDecimal getProductFee() {
		return productFee;
	}

	public void setProductFee(BigDecimal productFee) {
		this.productFee = productFee;
	}

	public BigDecimal getShipFee() {
		return shipFee;
	}

	public void setShipFee(BigDecimal shipFee) {
		this.shipFee = shipFee;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public boolean isFirstOrders() {
		return isFirstOrders;
	}

	public void setFirstOrders(boolean isFirstOrders) {
		this.isFirstOrders = isFirstOrders;
	}
	
	
}
