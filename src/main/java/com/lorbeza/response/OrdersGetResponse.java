/*
 * Pairs one OrdersTemplate with one ReceiverTemplate on a JXResponse. Each is set by its own
 * setter and stays null until then, so either can be missing while the other is present.
 */
package com.lorbeza.response;

import com.lorbeza.domain.OrdersTemplate;
import com.lorbeza.domain.ReceiverTemplate;

public class OrdersGetResponse extends JXResponse {
	
	private  OrdersTemplate ordersTemplate;
	
	private  ReceiverTemplate receiverTemplate;
	

	public ReceiverTemplate getReceiverTemplate() {
		return receiverTemplate;
	}

	public void setReceiverTemplate(ReceiverTemplate receiverTemplate) {
		this.receiverTemplate = receiverTemplate;
	}

	public OrdersTemplate getOrdersTemplate() {
		return ordersTemplate;
	}

	public void setOrdersTemplate(OrdersTemplate ordersTemplate) {
		this.ordersTemplate = ordersTemplate;
	}
	
}
