/*
 * A JXWebView that passes every scroll position change, unchanged, to one optional ScrollInterface
 * listener, right after the base class has handled it.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：可监听滚动的网页。Reports every scroll change of the page to the listener set with
 * setOnCustomScroolChangeListener.
 */
public class JXWebViewScrol extends JXWebView {
	/**
	 * Holds a single listener: each call to the setter replaces the old one, and null stops the
	 * reports.
	 */
	private ScrollInterface mScrollInterface;

	public interface ScrollInterface {
		/**
		 * Receives the new left and top scroll offsets, followed by the previous ones, in the same
		 * order as onScrollChanged.
		 */
		void onSChanged(int l, int t, int oldl, int oldt);
	}

	public JXWebViewScrol(Context context) {
		super(context);
	}

	public JXWebViewScrol(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JXWebViewScrol(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		this.mScrollInterface = scrollInterface;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}
}
