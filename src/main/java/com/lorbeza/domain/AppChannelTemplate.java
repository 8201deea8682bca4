/*
 * Mutable bean describing one app channel by numeric id, display name and picture string. The
 * boxed id stays null rather than 0 when unset.
 */
package com.lorbeza.domain;

/**
 * app频道
 */
public class AppChannelTemplate {
	private Integer channelID;
	private String chineseName;
	private String picture;

	public Integer getChannelID() {
		return channelID;
	}

	public void setChannelID(Integer channelID) {
		this.channelID = channelID;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
