/*
 * Returns a list of OrdersTemplate on a JXResponse. The list starts as an empty ArrayList, so it
 * reads empty rather than null until replaced.
 */
package com.lorbeza.response;

import com.lorbeza.domain.OrdersTemplate;

import java.util.ArrayList;
import java.util.List;

public class OrdersListGetResponse extends JXResponse{
	private List<OrdersTemplate> orders = new ArrayList<OrdersTemplate>();

	public List<OrdersTemplate> getOrders() {
		return orders;
	}

	public void setOrders(List<OrdersTemplate> orders) {
		this.orders = orders;
	}
	

}
