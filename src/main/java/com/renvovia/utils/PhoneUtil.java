/*
 * Reads screen measures from the Context's resources: the status bar height looked up by name
 * among the platform dimensions, the screen width in pixels, and dp-to-px conversion.
 */
package com.renvovia.utils;

import android.content.Context;

/**
 * Screen measures of the phone.
 */
public class PhoneUtil {
	/**
	 * Height of the status bar in px, from the system dimension; 0 when there is none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5, which becomes 28 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
