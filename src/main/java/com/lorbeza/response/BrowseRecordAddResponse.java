/*
 * Marker response for adding a browse record; it adds no fields to SuccessResponse.
 */
package com.lorbeza.response;

public class BrowseRecordAddResponse extends SuccessResponse{
	
}
