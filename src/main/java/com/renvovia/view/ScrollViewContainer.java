/*
 * A ViewGroup that sizes every child to itself and stacks them one container-height apart, shifted
 * up by mMoveLen. The intercept and touch handlers use shouldDrag to decide when a vertical drag
 * belongs to the container, and feed the finger's travel into moveTo, which clamps the offset and
 * lays the children out again. On release, settle animates the offset to 0 or the full height;
 * only an uncancelled animation that reaches the other page updates mCurrentViewIndex and fires
 * the callback.
 */
package com.renvovia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 描述：上下两页的容器（商品详情：上拉查看图文详情）。It holds two children, each as tall as the
 * container: the upper page (index 0) and, below it, the lower page (index 1). Dragging up when the
 * upper page is scrolled to its end, or down when the lower page is at its top, moves the pair;
 * on release it settles on the page that is more than a third shown.
 * After each switch the LoadWebView callback gets the index of the page that was left, so 0
 * means the lower page has just been opened.
 */
public class ScrollViewContainer extends ViewGroup {
	private LoadWebView mLoadWebView;
	/**
	 * 0 or 1, the page being shown. Children past index 1 are laid out further down, but the clamp
	 * in moveTo never brings them into view.
	 */
	private int mCurrentViewIndex = 0;
	/** How far the pair is moved up, from 0 (upper page) to the height (lower page). */
	private float mMoveLen = 0;
	private float mLastY;
	private float mDownY;
	private boolean mDragging = false;
	private final int mTouchSlop;
	private ValueAnimator mAnimator;

	public interface LoadWebView {
		void loadWebView(int mCurrentViewIndex);
	}

	public ScrollViewContainer(Context context) {
		this(context, null);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setLoadWebView(LoadWebView loadWebView) {
		this.mLoadWebView = loadWebView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = getMeasuredHeight();
		// A layout pass while resting on the lower page pins the offset to the new height, so a
		// size change keeps that page in view. During a drag or an animation the offset is left
		// alone.
		if (mCurrentViewIndex == 1 && !mDragging && (mAnimator == null || !mAnimator.isRunning())) {
			mMoveLen = h;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Offset 0 puts child 0 at 0 and child 1 at h; offset h puts them at -h and 0.
			int top = (int) (i * h - mMoveLen);
			child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	private void moveTo(float len) {
		mMoveLen = Math.max(0, Math.min(getHeight(), len));
		requestLayout();
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = mLastY = ev.getY();
				// A touch during the settle animation stops it and takes over the drag from where
				// the pages are now.
				if (mAnimator != null && mAnimator.isRunning()) {
					mAnimator.cancel();
					mDragging = true;
					return true;
				}
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (shouldDrag(ev.getY() - mDownY)) {
					mDragging = true;
					mLastY = ev.getY();
					return true;
				}
				break;
		}
		return false;
	}

	private boolean shouldDrag(float dy) {
		// Example with slop 16 and the upper page scrolled to its end: dy -20 starts a drag, dy
		// -10 does not, and from page 0 a positive dy never does.
		return Math.abs(dy) > mTouchSlop && getChildCount() > 1
				&& (mCurrentViewIndex == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)
				|| mCurrentViewIndex == 1 && dy > 0 && !getChildAt(1).canScrollVertically(-1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached only when no child took the touch; keep the gesture to watch for a drag.
				mDownY = mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && shouldDrag(ev.getY() - mDownY)) {
					mDragging = true;
					mLastY = ev.getY();
				}
				if (mDragging) {
					// Moving the finger down lowers the offset: offset 300 and a 20 px downward
					// move give 280.
					moveTo(mMoveLen - (ev.getY() - mLastY));
					mLastY = ev.getY();
				}
				return mDragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					settle();
				}
				return true;
		}
		return mDragging;
	}

	private void settle() {
		final int h = getHeight();
		final int target;
		if (mCurrentViewIndex == 0) {
			// Each threshold lies a third of the height away from the page being left. With h 900,
			// leaving page 0 needs an offset above 300, and leaving page 1 needs one below 600.
			target = mMoveLen > h / 3f ? 1 : 0;
		} else {
			target = mMoveLen < h * 2 / 3f ? 0 : 1;
		}
		mAnimator = ValueAnimator.ofFloat(mMoveLen, target * h);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A run stopped by a new touch, or one that returns to the same page, changes
				// nothing and fires no callback.
				if (cancelled || target == mCurrentViewIndex) {
					return;
				}
				int left = mCurrentViewIndex;
				mCurrentViewIndex = target;
				if (mLoadWebView != null) {
					mLoadWebView.loadWebView(left);
				}
			}
		});
		mAnimator.start();
	}
}
