// Stand-in for the Umeng analytics SDK's AnalyticsConfig (plain: keeps nothing).
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void setChannel(String channel) {
	}
}
