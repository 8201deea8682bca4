// Stand-in for the QQ SDK's UserInfo (plain: no QQ server is reached, so the profile request
// reports an error and gives no identity).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		// onError runs at once, inside this call, unlike the SDK, which answers only after its
		// profile request returns.
		listener.onError(new UiError(-1, "no QQ service", "no QQ service"));
	}
}
