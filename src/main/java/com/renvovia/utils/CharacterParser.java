/*
 * getSelling walks the string and hands each non-ASCII character to initial. initial encodes the
 * character as GB2312, turns the two bytes into an area-position code and finds its range in
 * STARTS. The single shared instance holds no state.
 */
package com.renvovia.utils;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese text into pinyin initials, enough to sort and group names by letter. A character
 * of the GB2312 first level (the common ones, stored in pinyin order) becomes the initial of its
 * reading, by the table of where each initial starts; every other character stays as it is.
 */
public class CharacterParser {
	/** GB2312 area-position codes where the initials a..z start, and the end of the level. */
	private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * The text with each first-level Chinese character replaced by its initial, e.g. "松屿堂"
	 * gives "syt" and "3号感冒灵" gives "3hgml".
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			// Characters below 128 are copied without encoding, so digits and Latin letters keep
			// their case.
			sb.append(c < 128 ? c : initial(c));
		}
		return sb.toString();
	}

	private char initial(char c) {
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				// Subtracting 160 from each byte gives area and position, e.g. bytes 0xB0 0xA1
				// give (176-160)*100 + (161-160) = 1601, the first STARTS entry, so the result is
				// 'a'.
				int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
				// STARTS has one entry more than INITIALS, so i + 1 stays in range; codes outside
				// the table match nothing and fall through to return c.
				for (int i = 0; i < INITIALS.length; i++) {
					if (code >= STARTS[i] && code < STARTS[i + 1]) {
						return INITIALS[i];
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return c;
	}
}
