/*
 * Mutable bean for an app release record: build number, name, release notes, download link, a
 * force-update flag and a size.
 */
package com.lorbeza.domain;

/**
 * app版本信息
 */
public class AppVersionTemplate {
	/**
	 * Boxed, so it is null until set. Unboxing it for a numeric comparison before a null check
	 * throws NullPointerException.
	 */
	private Integer buildNo;
	private String name;
	private String contents;
	private String downloadLink;
	/**
	 * Primitive int, so an unset flag reads as 0. A missing value cannot be told apart from an
	 * explicit 0; the same holds for size.
	 */
	private int forceUpdate;
	private int size;

	public Integer getBuildNo() {
		return buildNo;
	}

	public void setBuildNo(Integer buildNo) {
		this.buildNo = buildNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
