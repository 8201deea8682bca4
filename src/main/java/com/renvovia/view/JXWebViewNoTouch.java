/*
 * A JXWebView that lets the page handle each touch, then lets the parent intercept again, so the
 * page's result is kept but the page cannot hold the gesture.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 描述：放在列表头部的网页。Taps still reach the page (links work), but the view never keeps the
 * gesture from its parent, so a vertical drag scrolls the list that holds it.
 */
public class JXWebViewNoTouch extends JXWebView {

	public JXWebViewNoTouch(Context context) {
		super(context);
	}

	public JXWebViewNoTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JXWebViewNoTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		ViewParent parent = getParent();
		if (parent != null) {
			// This runs after super on every event, so any request the page made while handling
			// this event to keep the gesture is undone before the parent sees the next event.
			parent.requestDisallowInterceptTouchEvent(false);
		}
		return handled;
	}
}
