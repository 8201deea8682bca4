// Stand-in for the WeChat SDK's WXAPIFactory (plain: there is no WeChat app here, so it reports
// none installed, sends nothing and delivers no reply; it gives no identity and no payment).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// The handler is never called, so no onReq or onResp arrives; the SDK decodes the
				// intent from WeChat and passes the request or reply on to it.
				return false;
			}
		};
	}
}
