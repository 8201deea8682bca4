// Stand-in for the Umeng social SDK's platform handler base (plain: adds no platform).
package com.umeng.socialize.sso;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}
}
