/*
 * Marker response for clearing the cart; adds nothing to SuccessResponse.
 */
package com.lorbeza.response;

public class CartClearResponse extends SuccessResponse {
	
}
