/*
 * Carries share data as a Serializable JXBean, so the whole object can be passed to the share
 * screen. It has only the no-arg constructor, so every field is filled through setters, and unset
 * Strings stay null.
 */
package com.renvovia.bean;

/**
 * What the share screen shares: title, text, link, image (a resource id or a URL) and where the share started (sources).
 */
public class ShareBean extends JXBean {

	/**
	 * Fixed at 1 so that serialized copies survive compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String shareTitle;
	private String shareContent;
	private String targetUrl;
	/**
	 * A primitive int, so it is 0 when never set. Android never assigns 0 as a resource id, so 0
	 * cannot be mistaken for a real image.
	 */
	private int shareImageId;
	private String url_image;
	/**
	 * Also a primitive, so it reads 0 unless a caller sets it.
	 */
	private int sources;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public int getShareImageId() {
		return shareImageId;
	}

	public void setShareImageId(int shareImageId) {
		this.shareImageId = shareImageId;
	}

	public String getUrl_image() {
		return url_image;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public int getSources() {
		return sources;
	}

	public void setSources(int sources) {
		this.sources = sources;
	}
}
