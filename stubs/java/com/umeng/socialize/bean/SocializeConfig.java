// Stand-in for the Umeng social SDK's SocializeConfig (plain: the SDK shows no toast here anyway).
package com.umeng.socialize.bean;

public class SocializeConfig {
	public void closeToast() {
	}
}
