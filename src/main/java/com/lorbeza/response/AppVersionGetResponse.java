/*
 * Response type that carries one AppVersionTemplate.
 */
package com.lorbeza.response;

import com.lorbeza.domain.AppVersionTemplate;

public class AppVersionGetResponse extends JXResponse {

	/**
	 * Null until setAppVersion stores a value; no checks are made on it.
	 */
	private AppVersionTemplate appVersion;

	public AppVersionTemplate getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(AppVersionTemplate appVersion) {
		this.appVersion = appVersion;
	}
}
