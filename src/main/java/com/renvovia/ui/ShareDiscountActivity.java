/*
 * Reuses FindActivityDetailActivity's web page with the shop cart hidden, and replaces its
 * WebViewClient with one that catches renvovia action links. Each URL is decoded first. The coupon
 * link opens MyCouponActivity, share links go to shareUrl, and all other URLs go to the default
 * handling of ActWebViewClient.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import java.net.URLDecoder;

public class ShareDiscountActivity extends FindActivityDetailActivity {

    @Override
    protected void initView() {
        super.initView();
        setHiddenShopCart();
        webView.setWebViewClient(new ActWebViewClient(ShareDiscountActivity.this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // If decoding throws, the raw URL is kept and checked as is; decoding also
                    // turns %23 into '#', which sends that link to the default handling below.
                    url = URLDecoder.decode(url, "utf-8").toString();
                    Log.e("MM", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any URL containing '#' goes to default handling first, even a renvovia action link.
                if (url.contains("#")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("renvovia://action/goto_my_coupons")) {
                    Intent intent = new Intent(ShareDiscountActivity.this, MyCouponActivity.class);
                    startActivity(intent);
                } else if (url.startsWith("renvovia://action/share/")) {
                    shareUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true tells the WebView the link was handled and must not be loaded.
                return true;
            }
        });
    }
}
