/*
 * A ListView with a built-in first header: a frame holding a centre-cropped image, whose height is
 * changed through its layout params. While the header is at the top, downward moves grow it by
 * half the finger's travel instead of scrolling the list, and release animates it back to
 * mHeaderHeight. mHeaderHeight starts at 9/16 of the screen width and follows the list width once
 * that is measured.
 */
package com.renvovia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 描述：下拉放大头图的列表。The first header is an image (getHeaderView()) as tall as 9/16 of the
 * list width. Pulling down while the list is at its top makes the image taller (up to twice),
 * and on release it springs back.
 */
public class PullToZoomListView extends ListView {
	private final FrameLayout mHeaderContainer;
	private final ImageView mHeaderImage;
	private int mHeaderHeight;
	/**
	 * -1 means there is no previous move position; it is set on down and reset when the gesture
	 * ends.
	 */
	private float mLastY = -1;
	/**
	 * True once a gesture has started resizing the header; from then on that gesture's moves no
	 * longer reach the list's scrolling.
	 */
	private boolean mZooming = false;

	public PullToZoomListView(Context context) {
		this(context, null);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderContainer = new FrameLayout(context);
		mHeaderImage = new ImageView(context);
		mHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mHeaderContainer.addView(mHeaderImage, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mHeaderHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
		mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
		addHeaderView(mHeaderContainer);
	}

	public ImageView getHeaderView() {
		return mHeaderImage;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The height is recomputed from the measured width, e.g. 1080 px gives 607 px, and applied
		// only when it differs.
		if (w > 0 && w * 9 / 16 != mHeaderHeight) {
			mHeaderHeight = w * 9 / 16;
			setHeaderHeight(mHeaderHeight);
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && mHeaderContainer.getParent() == this
				&& mHeaderContainer.getTop() >= getPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mLastY < 0) {
					mLastY = ev.getY();
				}
				float dy = ev.getY() - mLastY;
				mLastY = ev.getY();
				int current = mHeaderContainer.getLayoutParams().height;
				// Pulling down grows the header; once it is taller than the base, moving up
				// shrinks it again before the list scrolls.
				if (atTop() && (dy > 0 || current > mHeaderHeight)) {
					// The new height is half the finger's travel added on, clamped to between the
					// base and twice the base. For example, base 600, current 700 and dy 40 give
					// 720.
					int h = (int) Math.max(mHeaderHeight, Math.min(mHeaderHeight * 2, current + dy / 2));
					if (h != current || mZooming) {
						if (!mZooming) {
							// On the first zoom step the list gets a cancel, which ends any scroll
							// or press it had started for this gesture.
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(cancel);
							cancel.recycle();
						}
						mZooming = true;
						setHeaderHeight(h);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (mZooming) {
					mZooming = false;
					springBack();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void springBack() {
		ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
