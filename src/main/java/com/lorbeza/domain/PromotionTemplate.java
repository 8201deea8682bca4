/*
 * Mutable bean for one promotion: a display name, a picture string and two separate link strings.
 */
package com.lorbeza.domain;

/**
 * 广告/推广
 */
public class PromotionTemplate {
	private String chineseName;
	private String newPicture;
	/**
	 * The link and the detail link are independent fields; neither is derived from the other.
	 */
	private String links;
	private String detailLinks;

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getNewPicture() {
		return newPicture;
	}

	public void setNewPicture(String newPicture) {
		this.newPicture = newPicture;
	}

	public String getLinks() {
		return links;
	}

	public void setLinks(String links) {
		this.links = links;
	}

	public String getDetailLinks() {
		return detailLinks;
	}

	public void setDetailLinks(String detailLinks) {
		this.detailLinks = detailLinks;
	}
}
