/*
 * Holds the WeChat app id that the app registers with.
 */
package com.renvovia.toolbox;

/**
 * The app's WeChat registration.
 */
public class WXConifg {
	public static final String APP_ID = "wx0000000000000000";
}
