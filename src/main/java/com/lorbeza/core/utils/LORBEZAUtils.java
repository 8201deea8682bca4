/*
 * Static regex validators. Each uses String.matches, which must match the whole string, and each
 * returns false for null instead of throwing.
 */
package com.lorbeza.core.utils;

/**
 * Checks of contact data typed by the user.
 */
public class LORBEZAUtils {
	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
