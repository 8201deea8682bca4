/*
 * Reuses the detail web page screen with the shop-cart entry hidden and intercepts the custom
 * renvovia action links the page tries to open. Each link is URL-decoded, then routed to the
 * product detail, coupon list or coupon share screen. Any other link is left to the base web view
 * client.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.JXActionUtil;

import java.net.URLDecoder;

public class NeoanthropicWelfareActivity extends FindActivityDetailActivity {
	@Override
	protected void initView() {
		super.initView();
		setHiddenShopCart();
		webView.setWebViewClient(new ActWebViewClient(this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// If decoding fails, the stack trace is printed and the undecoded url is used
					// for the checks below.
					url = URLDecoder.decode(url, "utf-8").toString();
					Log.e("MM", url);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any url containing "#" goes to the base client first, even one naming a renvovia
				// action.
				if (url.contains("#")) {
					return super.shouldOverrideUrlLoading(view, url);
				} else if (url.contains("renvovia://action/goto_details")) {

					int productId = Integer.parseInt(url.substring(
							url.lastIndexOf("=") + 1, url.indexOf(".")));
					JXActionUtil.startProductDetailInfoActivity(
							NeoanthropicWelfareActivity.this, productId);

				} else if (url.contains("renvovia://action/goto_my_coupons")) {

					Intent intent = new Intent(NeoanthropicWelfareActivity.this,
							MyCouponActivity.class);
					startActivity(intent);

				} else if (url.contains("renvovia://action/shareCouponIndex.html")) {

					Intent intent = new Intent(NeoanthropicWelfareActivity.this,
							ShareDiscountActivity.class);
					intent.putExtra("h5Url", RENVOVIA.H5_SHARECOUPONINDEX);
					startActivity(intent);

				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}

				// Returning true tells the web view that the link was handled here and must not be
				// loaded.
				return true;
			}
		});

	}
}
