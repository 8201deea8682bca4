/*
 * Serializable bean pairing a brand's boxed id with its name. The name accessors are spelled
 * getbrandName and setbrandName, so callers must use that exact casing.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 品牌基础信息
 */
public class BrandBaseTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer brandID;
	private String brandName;

	public Integer getBrandID() {
		return brandID;
	}

	public void setBrandID(Integer brandID) {
		this.brandID = brandID;
	}

	public String getbrandName() {
		return brandName;
	}

	public void setbrandName(String brandName) {
		this.brandName = brandName;
	}
}
