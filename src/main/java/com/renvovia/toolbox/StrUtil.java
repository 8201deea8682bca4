/*
 * Masks parts of strings, such as phone numbers, and checks the password rule.
 */
package com.renvovia.toolbox;

/**
 * Text helpers of the account screens.
 */
public class StrUtil {
	/**
	 * Replaces the characters at positions start to end - 1, counted from 1, with mask; null
	 * stays null. maskStr("13812345678", '*', 4, 8) gives "138****5678".
	 */
	public static String maskStr(String str, char mask, int start, int end) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str);
		// Indices below 0 are skipped and the loop stops at the string's end, so start 0 or an end
		// past the length are clamped. When start is not below end, nothing changes.
		for (int i = start - 1; i < end - 1 && i < sb.length(); i++) {
			if (i >= 0) {
				sb.setCharAt(i, mask);
			}
		}
		return sb.toString();
	}

	/**
	 * A password must be letters and digits only, with at least one of each.
	 */
	public static boolean checkPWD(String pwd) {
		// The first pattern allows only letters and digits, and the other two each need one of a
		// kind. So null, "" and "abc" fail, while "abc1" passes.
		return pwd != null && pwd.matches("[0-9A-Za-z]*") && pwd.matches(".*[0-9].*")
				&& pwd.matches(".*[A-Za-z].*");
	}
}
