/*
 * Hosts the web sign-in page in a WebView with JavaScript on. It catches any navigation toward the
 * storefront hosts, reads the token from that URL and returns it to LoginActivity as an activity
 * result.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoginByMedical extends JXWebViewActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                if (url.indexOf("login.storefront.example") != -1 || url.indexOf("www.storefront.example") != -1) {
                    ret = true;
                    sendToken(url);
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }
        });
    }

    /**
     * Takes everything after the first "tokey=" through to the end of the URL. For example, a URL
     * ending in "tokey=abc" returns "abc" as the openID extra. If the marker is missing, the
     * result is RESULT_CANCELED and no data.
     */
    protected void sendToken(String url) {
        int index = url.indexOf("tokey=");
        if (index == -1) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("openID", url.substring(index + "tokey=".length()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
