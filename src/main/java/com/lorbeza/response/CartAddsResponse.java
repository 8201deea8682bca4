/*
 * Success response for adding to the cart that can also carry a cart listing.
 */
package com.lorbeza.response;

public class CartAddsResponse extends SuccessResponse {

	/**
	 * Null unless the caller attaches a CartListGetResponse through the setter.
	 */
	private CartListGetResponse cartListGetResponse;

	public CartListGetResponse getCartListGetResponse() {
		return cartListGetResponse;
	}

	public void setCartListGetResponse(CartListGetResponse cartListGetResponse) {
		this.cartListGetResponse = cartListGetResponse;
	}
	
	
}
