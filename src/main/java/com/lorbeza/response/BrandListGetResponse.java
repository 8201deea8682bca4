/*
 * Response type pairing a list of BrandTemplate entries with a count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.BrandTemplate;

import java.util.List;

public class BrandListGetResponse extends JXResponse{
	private List<BrandTemplate> brandList;
	/**
	 * Integer rather than int, so it stays null until setCount runs instead of defaulting to 0;
	 * nothing ties it to the size of brandList.
	 */
	private Integer count;
	public List<BrandTemplate> getBrandList() {
		return brandList;
	}
	public void setBrandList(List<BrandTemplate> brandList) {
		this.brandList = brandList;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	
}
