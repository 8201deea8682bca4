/*
 * A RelativeLayout that, once a ViewPager is set and the layout has a parent, steers the parent's
 * interception during each gesture, then passes every event on to its children as usual.
 */
package com.renvovia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * 描述：包住列表头部轮播图的布局。While a finger is on it, the list holding it may not take a
 * horizontal drag away from the ViewPager set with setChild_viewpager; a mostly vertical drag is
 * left to the list.
 */
public class MyLayout extends RelativeLayout {
	private ViewPager child_viewpager;
	private float downX;
	private float downY;

	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChild_viewpager(ViewPager child_viewpager) {
		this.child_viewpager = child_viewpager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		if (child_viewpager != null && parent != null) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downY = ev.getY();
					// The parent is blocked from the first touch, so the list cannot take a
					// horizontal swipe before the pager sees it.
					parent.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = Math.abs(ev.getX() - downX);
					float dy = Math.abs(ev.getY() - downY);
					// Both distances are measured from the down point. For example, dx 10 and dy
					// 30 hands the gesture back to the list, while dx 30 and dy 10 keeps the list
					// blocked.
					if (dy > dx) {
						parent.requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					parent.requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
