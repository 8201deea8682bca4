package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvovia.JXSession;
import com.renvovia.toolbox.ConfigUtil;

public class ValidVisitCodeActivity extends JXWebViewActivity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		super.initView();
		
		// The second right title text opens the invite-friends screen and leaves this page on the
		// back stack.
		tb.mRightTv2.setText("邀请好友");
		tb.mRightTv2.setVisibility(View.VISIBLE);
		tb.mRightTv2.setOnClickListener(new RightTv2click());
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The app handles two URLs itself: the renvovia action link and the invitation success page,
		// and both open the coupon list. Any other URL gets the default WebViewClient result, so
		// the WebView loads it.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result =true;
				if (url.startsWith("renvovia://action/goto_my_coupons")) {
					gotoMyCouponsList();
				} else if (url.startsWith(ConfigUtil.INVITATION_CODE_URL_SUCCESS_VAL)) {
					gotoMyCouponsList();
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
		});
	}

	private void gotoMyCouponsList() {
		Intent intent = new Intent(ValidVisitCodeActivity.this, MyCouponActivity.class);
		startActivity(intent);
		JXSession.getInstance().getUserInfo().setVisitUid(100);
		// Finishing means Back from the coupon list does not reopen this page.
		finish();
	}
	
	class RightTv2click implements View.OnClickListener {
		public void onClick(View v) {
			gotoInvitation();
		}
	}
	
	private void gotoInvitation() {
		Intent intent = new Intent(ValidVisitCodeActivity.this, MyIntegralFriendActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
}
