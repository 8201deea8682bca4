/*
 * Builds both campaign URLs from RENVOVIA.H5_HOST once, when the class loads. The fields are
 * public and not final, and isInvitationOpen always returns true.
 */
package com.renvovia.toolbox;

import com.renvovia.RENVOVIA;

/**
 * Settings of the invitation-code campaign: its H5 page, the page it ends on after a valid code,
 * and whether it runs.
 */
public class ConfigUtil {
	public static String INVITATION_CODE_URL_VAL = RENVOVIA.H5_HOST + "/activity/invitation/index.html";
	public static String INVITATION_CODE_URL_SUCCESS_VAL = RENVOVIA.H5_HOST + "/activity/invitation/success.html";

	public static boolean isInvitationOpen() {
		return true;
	}
}
