/*
 * Declares no members; all its state and behavior come from SuccessResponse.
 */
package com.lorbeza.response;

public class ProductListAddResponse extends SuccessResponse {
}
