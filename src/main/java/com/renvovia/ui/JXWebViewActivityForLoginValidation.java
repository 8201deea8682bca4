/*
 * Web view for pages that need the app's login. initView swaps in a JXLoginWebViewClient, which
 * calls gotoLogin with a login URL. gotoLogin rebuilds a callback URL on the H5 host from that
 * URL's returnUrl and clientId parameters. With a session it loads the URL directly; otherwise it
 * opens LoginActivity and retries when that returns OK.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.webkit.CookieManager;

import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;

import java.util.Map;

public class JXWebViewActivityForLoginValidation extends JXWebViewActivity implements JXLoginWebViewClient.JXLogin {
    int LOGIN = 1100;
    /**
     * Holds the rebuilt URL between gotoLogin and the login result.
     */
    String url = "";

    @Override
    protected void initView() {
        super.initView();
        CookieManager.getInstance().setAcceptCookie(true);
        // Replaces the parent's WebViewClient, so the hideHead call after each page load no longer
        // runs here.
        webView.setWebViewClient(new JXLoginWebViewClient(JXWebViewActivityForLoginValidation.this));
    }

    @Override
    public void gotoLogin(String loginUrl) {
        url = loginUrl;
        String tmp = getParamsFromUrl(url);
        Map<String, String> map = getParamsMap(tmp);
        // A missing parameter makes map.get return null, which the concatenation turns into the
        // text "null".
        url = RENVOVIA.H5_HOST + "/login/oauth/callbak?returnUrl=" + map.get("returnUrl") + "&clientId=" + map.get("clientId");
        url = appendParamsIfNeed(url);
        if (JXSession.getInstance().isLogin())
            webView.loadUrl(url);
        else {
            Intent login = new Intent(JXWebViewActivityForLoginValidation.this, LoginActivity.class);
            login.putExtra("url", url);
            startActivityForResult(login, LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Runs gotoLogin again on the already rebuilt URL, whose parameters are parsed once more;
        // a non-OK login result falls through to the file-chooser handling.
        if (requestCode == LOGIN && resultCode == RESULT_OK)
            gotoLogin(url);
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

}
