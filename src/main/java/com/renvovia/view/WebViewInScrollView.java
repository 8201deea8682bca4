/*
 * A ScrollView whose constructors all turn off over-scroll, so reaching an end shows no
 * over-scroll effect.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述：装网页的滚动视图（商品详情的下一页）。A ScrollView without over-scroll, so a pull down at
 * its top goes to the ScrollViewContainer above it instead of stretching the page.
 */
public class WebViewInScrollView extends ScrollView {

	public WebViewInScrollView(Context context) {
		super(context);
		init();
	}

	public WebViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Done in every constructor, so views made in code and views inflated from layouts behave
		// alike.
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}
