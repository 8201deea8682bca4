/*
 * Marker response for updating the cart invoice; no fields beyond SuccessResponse.
 */
package com.lorbeza.response;

public class CartPropertyInvoiceUpdateResponse extends SuccessResponse{
	
}
