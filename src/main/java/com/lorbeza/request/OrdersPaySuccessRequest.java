/*
 * Carries one order id as a Long, which is null until set.
 */
package com.lorbeza.request;

public class OrdersPaySuccessRequest extends JXRequest {
	private Long orderID;

	public Long getOrderID() {
		return orderID;
	}

	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
}
