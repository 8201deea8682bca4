/*
 * Sends app-domain links containing "login/oauth" to the supplied JXLogin callback instead of
 * loading them, and passes every other link to the parameter-appending base client.
 */
package com.renvovia.ui;

import android.webkit.WebView;

public class JXLoginWebViewClient extends JXBaseWebViewClient {
	interface JXLogin {
		void gotoLogin(String url);
	}

	JXLogin loginImpl;
	public JXLoginWebViewClient(JXLogin login) {
		this.loginImpl = login;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// With a null callback, login links fall through to normal base handling.
		if (isLorbezaUrl(url) && url.contains("login/oauth") && loginImpl != null) {
			loginImpl.gotoLogin(url);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
