/*
 * Adds no fields or methods, so it carries only what SuccessResponse defines.
 */
package com.lorbeza.response;

public class OrdersCancelResponse extends SuccessResponse {
}
