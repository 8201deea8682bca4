/*
 * A ViewPager whose swipe handling can be switched off: while the flag is false it neither
 * intercepts nor consumes touches, so they go to its pages or back up to its parent.
 */
package com.renvovia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：可禁止手势滑动的ViewPager。With setScrollble(false) swipes are ignored and pages change
 * only through setCurrentItem (e.g. from the tab indicator).
 */
public class MyViewPager extends ViewPager {
	private boolean scrollble = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the flag false, the short-circuit means the base pager never sees the event.
		return scrollble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollble && super.onTouchEvent(ev);
	}
}
