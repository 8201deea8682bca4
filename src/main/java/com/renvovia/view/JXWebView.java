/*
 * A WebView that turns on JavaScript and DOM storage in every constructor, leaving the settings
 * alone in the layout editor preview.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 描述：应用内网页。A WebView with JavaScript and DOM storage on, since the app's pages call
 * their own scripts (e.g. javascript:closeTitle()) once loaded.
 */
public class JXWebView extends WebView {

	public JXWebView(Context context) {
		super(context);
		init();
	}

	public JXWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public JXWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// isInEditMode is true only in the layout editor preview; there the settings are left
		// untouched.
		if (isInEditMode()) return;
		WebSettings settings = getSettings();
		// Lets loaded pages run scripts, including the javascript: calls made into them after
		// loading.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
