// Stand-in for the Umeng social SDK's UMServiceFactory (plain: hands out the share stand-in).
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
