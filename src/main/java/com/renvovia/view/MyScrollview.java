/*
 * A ScrollView that reports the new vertical offset to its listener on every scroll change. It
 * then checks whether the bottom edge of the view has reached the end of its first child's
 * content.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 描述：可监听滚动位置的ScrollView。onScroll gets every new scrollY; scrollBottom is called when
 * the content has been scrolled to its end.
 */
public class MyScrollview extends ScrollView {
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onScroll(int scrollY);

		void scrollBottom();
	}

	public MyScrollview(Context context) {
		super(context);
	}

	public MyScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onScroll(t);
		View child = getChildAt(0);
		// Example: a child 1500 px tall in a 600 px view with no padding. scrollY 900 gives 900 +
		// 600 >= 1500, so scrollBottom fires, and it fires again on every further change at or
		// past the end.
		if (child != null && t + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
			onScrollListener.scrollBottom();
		}
	}
}
