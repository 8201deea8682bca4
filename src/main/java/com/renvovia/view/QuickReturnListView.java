/*
 * A FrameLayout that creates its own ListView as child 0 and treats an inflated second child as
 * the bar. Every touch passes through dispatchTouchEvent first, which moves the bar by the
 * finger's vertical travel, clamped between fully hidden and fully shown. The event is then handed
 * on unchanged, so the list still scrolls normally. onLayout keeps the list's top padding equal to
 * the bar's height.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 描述：带"快速返回"栏的列表。It makes its own ListView (getAbsListView()). If the layout gives it
 * a child view, that view is a bar over the top of the list: it slides away while the finger
 * moves the content up and comes back as soon as the finger moves it down; returnTop() brings it
 * back at once.
 */
public class QuickReturnListView extends FrameLayout {
	private final ListView mListView;
	private View mQuickReturnView;
	private float mLastY = -1;

	public QuickReturnListView(Context context) {
		this(context, null);
	}

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		mListView.setClipToPadding(false);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public AbsListView getAbsListView() {
		return mListView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list is added in the constructor, before inflated children, so the layout's first
		// child sits at index 1; any further children are ignored.
		if (getChildCount() > 1) {
			mQuickReturnView = getChildAt(1);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mQuickReturnView != null && mListView.getPaddingTop() != mQuickReturnView.getHeight()) {
			// The list starts below the bar; rows scroll under it once it slides away.
			mListView.setPadding(mListView.getPaddingLeft(), mQuickReturnView.getHeight(),
					mListView.getPaddingRight(), mListView.getPaddingBottom());
		}
	}

	public void returnTop() {
		if (mQuickReturnView != null) {
			mQuickReturnView.setTranslationY(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mQuickReturnView != null) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mLastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (mLastY >= 0) {
						float dy = ev.getY() - mLastY;
						// A finger moving down always brings the bar back. A finger moving up
						// hides it only while the list can still scroll toward its end, so at the
						// end of the list the bar stays where it is.
						boolean canMove = dy > 0 ? mListView.canScrollVertically(-1) : mListView.canScrollVertically(1);
						if (canMove || dy > 0) {
							float t = mQuickReturnView.getTranslationY() + dy;
							// The offset is clamped to [-height, 0]. For example, a 120 px bar at
							// -100 moved up 50 px would reach -150, so it is held at -120.
							mQuickReturnView.setTranslationY(Math.max(-mQuickReturnView.getHeight(), Math.min(0, t)));
						}
					}
					mLastY = ev.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mLastY = -1;
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
