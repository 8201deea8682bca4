/*
 * Mutable bean for one region: an int id, its name and its depth in the region hierarchy.
 */
package com.lorbeza.domain;

/**
 * 地区
 */
public class RegionTemplate {
	private int id;
	private String regionName;
	/**
	 * Primitive int, so an unset depth reads as 0, the same as any real level 0.
	 */
	private int depth;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
}
