/*
 * WebViewClient that adds app parameters to links on the app's own domain and adjusts pages after
 * they load. Before a navigation, appendParamsIfNeed adds the platform and device id, plus uid and
 * access token when the user is logged in. If that changes the URL, the client loads the new URL
 * itself and consumes the original navigation. isLorbezaUrl decides what counts as the app's
 * domain by an exact host or subdomain match against RENVOVIA.ifContains.
 */
package com.renvovia.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.toolbox.Device;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class JXBaseWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String built = appendParamsIfNeed(url);
		if (!built.equals(url)) {
			view.loadUrl(built);
			return true;
		}
		// Unchanged URLs, such as off-domain links or links that already carry accessToken, get
		// default handling.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(isLorbezaUrl(url)){
			// On app-domain pages, calls the page's own hideHead function after load.
			view.loadUrl("javascript:hideHead()");
		}
		if(isGuahao(url)){
			// On the other host, injects a script element into the page head.
			view.loadUrl("javascript:(function(){var links= document.createElement('script');links.setAttribute('src','https://rs.pharmacy.example/public/js/1.0/wy/headerHide.js'); document.getElementsByTagName('head')[0].appendChild(links);})();");
		}
	}

	private boolean isGuahao(String url) {
		return url.contains("guahao.com");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e("JXBaseWebViewClient", errorCode + "--" + description + "--"
				+ failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	protected String appendParamsIfNeed(String tmp) {
		// The accessToken check stops a URL that already has one from getting a second set of
		// params.
		if (null != tmp && !tmp.contains("accessToken") && isLorbezaUrl(tmp)) {
			String params = "platform=2&uuid="
					+ Device.getInstance().mIMEI;
			if (JXSession.getInstance().isLogin()) {
				params += ("&uid=" + JXSession.getInstance().getUid()
						+ "&accessToken=" + JXSession.getInstance()
						.getAccessToken());

			}
			// E.g. an app-domain URL ending in "?id=3", logged out, gains
			// "&platform=2&uuid=<IMEI>"; a URL without "?" gets "?platform=2..." instead.
			int queryIndex = tmp.indexOf("?");
			if (queryIndex > -1) {
				tmp += ("&" + params);
			} else {
				tmp += ("?" + params);
			}
		}
		return tmp;
	}

	protected boolean isLorbezaUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String domain = RENVOVIA.ifContains;
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		domain = domain.toLowerCase(Locale.US);
		// Matching on "." + domain accepts subdomains only; with domain "a.com", "m.a.com" matches
		// but "xa.com" does not.
		return host.equals(domain) || host.endsWith("." + domain);
	}

	protected String getParamsFromUrl(String url) {
		// With no "?", indexOf returns -1 and substring(0) returns the whole URL.
		return TextUtils.isEmpty(url) ? "" : url.substring(url.indexOf("?") + 1);
	}

	protected Map<String, String> getParamsMap(String url) {
		Map<String, String> map = new HashMap<String, String>();
		String[] tmp = url.split("&");
		for (int i = 0; i < tmp.length; i++) {
			int ind = tmp[i].indexOf("=");
			// Skips pieces with no "=" or an empty value, e.g. "a=1&b=&c" gives {a=1}; a repeated
			// key keeps the last value, and values are not URL-decoded.
			if (ind != -1 && ind != tmp[i].length() - 1) {
				map.put(tmp[i].substring(0, ind), tmp[i].substring(ind + 1));
			}
		}

		return map;

	}
}
