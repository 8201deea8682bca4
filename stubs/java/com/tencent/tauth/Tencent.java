// Stand-in for the QQ SDK's Tencent entry point (plain: there is no QQ app here, so a login reports
// cancel and gives no identity; the session is valid only once a caller sets token and open id).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	/**
	 * expiresIn is ignored, so a session here never expires; the SDK treats the token as valid
	 * only until that many seconds have passed.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public boolean isSessionValid() {
		return token.accessToken != null && token.openId != null;
	}

	public QQToken getQQToken() {
		return token;
	}
}
