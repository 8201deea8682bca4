/*
 * Shows the web page passed in the DiseaseUrl extra and turns two kinds of site links into native
 * screens. A /search/ link opens the product list for the category in its last path segment, and a
 * /product/ link opens product details by numeric id. Every other link goes to the login-checking
 * JXLoginWebViewClient.
 */
package com.renvovia.ui;

import android.webkit.WebView;

import com.renvovia.toolbox.JXActionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FindMedicineByDisease1 extends JXWebViewActivityForLoginValidation {

    private String disease_url;

    @Override
    protected void initData() {
        disease_url = getIntent().getStringExtra("DiseaseUrl");
        webView.loadUrl(disease_url);
        webView.setWebViewClient(new JXLoginWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The category is the last path segment up to its first dot, URL-decoded:
                // ".../search/abc.html" gives "abc". If decoding fails, cateName stays empty.
                if (isLorbezaUrl(url) && url.contains("/search/")) {
                    String cateName = "";
                    int index = url.lastIndexOf("/");
                    String last = url.substring(index + 1);
                    String[] ss = last.split("\\.");
                    try {
                        cateName = URLDecoder.decode(ss[0], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    JXActionUtil.startProductListActivity(activity, 0, cateName);
                    return true;
                } else if (isLorbezaUrl(url) && url.contains("/product/")) {
                    // ".../product/123.html" opens product 123; a non-numeric segment is left
                    // to the login-checking client.
                    int index = url.lastIndexOf("/");
                    String idStr = url.substring(index + 1);
                    String[] ss = idStr.split("\\.");
                    try {
                        JXActionUtil.startProductDetailInfoActivity(activity, Integer.parseInt(ss[0]));
                        return true;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for non-site URLs, for other site paths and for product links whose id
                // does not parse.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

}
