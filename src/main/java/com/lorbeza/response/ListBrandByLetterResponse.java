/*
 * Wraps a list of BrandByLetterTemplate entries on a JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.BrandByLetterTemplate;

import java.util.List;

public class ListBrandByLetterResponse extends JXResponse {

	/**
	 * Package-private rather than private, so classes in this package can read or assign it
	 * directly, bypassing the setter.
	 */
	List<BrandByLetterTemplate> brandByLetterList;

	public List<BrandByLetterTemplate> getBrandByLetterList() {
		return brandByLetterList;
	}

	public void setBrandByLetterList(List<BrandByLetterTemplate> brandByLetterList) {
		this.brandByLetterList = brandByLetterList;
	}	
	
}
