/*
 * Marker response for updating cart payment info; adds no fields to SuccessResponse.
 */
package com.lorbeza.response;

public class CartPropertyPayInfoUpdateResponse extends SuccessResponse {
	
}
