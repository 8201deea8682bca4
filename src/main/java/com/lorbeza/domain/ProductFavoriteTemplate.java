/*
 * Favorited product: inherited product data plus a boxed product type, a share link string and a
 * distance.
 */
package com.lorbeza.domain;

/**
 * 收藏的商品
 */
public class ProductFavoriteTemplate extends BaseProductTemplate {
	private Integer productType;
	private String shareLinks;
	/**
	 * Distance is kept as text, so sorting on it compares strings, not numbers.
	 */
	private String distance;

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public String getShareLinks() {
		return shareLinks;
	}

	public void setShareLinks(String shareLinks) {
		this.shareLinks = shareLinks;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
