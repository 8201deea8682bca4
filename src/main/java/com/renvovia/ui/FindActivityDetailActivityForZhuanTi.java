/*
 * Topic-page variant of the detail screen: it runs the parent setup, then shows the close button,
 * fixes the title and swaps in its own clients. super.initView must run first because it installs
 * the clients replaced here.
 */
package com.renvovia.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvovia.utils.Utils;

import java.util.Map;

public class FindActivityDetailActivityForZhuanTi extends
        FindActivityDetailActivity {

    @Override
    protected void initView() {
        super.initView();

        tb.mLeftTv1.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new ActWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs with "#" go to the parent client's handling. Cart URLs without one are read
                // from query parameters, e.g. info=123-2 and img=p.jpg give addToCart({"123",
                // "p.jpg"}).
                if (url.contains("#")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("/shopping/cart.html?")) {
                    Map<String, String> map = Utils.getPramsMapFromUrl(url);
                    String productId = map.get("info");
                    // The id is the text before the first "-", e.g. "123-2" gives "123". Without
                    // a "-", the whole "info" value is the id.
                    int dash = productId.indexOf("-");
                    if (dash >= 0) {
                        productId = productId.substring(0, dash);
                    }
                    String picture_url = map.get("img");
                    String[] arr_product = new String[]{productId, picture_url};
                    addToCart(arr_product);

                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titles = "活动专题";// 固定标题，不使用页面标题
                tb.mMiddleTv.setText(titles);
            }
        });
    }
}
