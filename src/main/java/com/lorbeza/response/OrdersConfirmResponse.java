/*
 * Carries an orderID, a paySum and a paymentMethodID on a JXResponse, and also declares
 * Serializable itself.
 */
package com.lorbeza.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersConfirmResponse extends JXResponse  implements Serializable{
	/**
	 * A fixed value, so changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -9015105377756195313L;
	private Long orderID; //订单ID
	/**
	 * A BigDecimal, so the amount keeps exact decimal digits instead of binary floating-point
	 * rounding.
	 */
	private BigDecimal paySum; //总计
	private Short paymentMethodID; //支付方式ID
	
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
	public BigDecimal getPaySum() {
		return paySum;
	}
	public void setPaySum(BigDecimal paySum) {
		this.paySum = paySum;
	}
	public Short getPaymentMethodID() {
		return paymentMethodID;
	}
	public void setPaymentMethodID(Short paymentMethodID) {
		this.paymentMethodID = paymentMethodID;
	}
}
