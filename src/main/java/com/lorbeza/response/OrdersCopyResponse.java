/*
 * Nests a whole CartListGetResponse inside this JXResponse. It stays null until set.
 */
package com.lorbeza.response;

public class OrdersCopyResponse extends JXResponse {
	
	private CartListGetResponse cartListGetResponse;

	public CartListGetResponse getCartListGetResponse() {
		return cartListGetResponse;
	}

	public void setCartListGetResponse(CartListGetResponse cartListGetResponse) {
		this.cartListGetResponse = cartListGetResponse;
	}

}
