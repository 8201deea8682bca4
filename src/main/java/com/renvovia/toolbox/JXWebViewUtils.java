/*
 * Builds the HTTP headers that identify the device and, when logged in, the user to the app's H5
 * pages.
 */
package com.renvovia.toolbox;

import com.renvovia.JXSession;
import com.renvovia.RENVOVIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the app's web views.
 */
public class JXWebViewUtils {
	/**
	 * Headers for an H5 page load: the same identity the links carry (platform, uuid, and uid and
	 * accessToken when logged in).
	 */
	public static Map<String, String> getJXHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// platform is always sent. uuid needs RENVOVIA.app, so before the application object is
		// set the map has no uuid.
		headers.put("platform", "2");
		if (RENVOVIA.app != null) {
			headers.put("uuid", Device.getUUID(RENVOVIA.app));
		}
		// When logged out, uid and accessToken are left out of the map rather than sent empty.
		if (JXSession.getInstance().isLogin()) {
			headers.put("uid", String.valueOf(JXSession.getInstance().getUid()));
			headers.put("accessToken", JXSession.getInstance().getAccessToken());
		}
		return headers;
	}
}
