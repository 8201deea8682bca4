/*
 * A LinearLayout that passes each size change (new width and height, then the old ones) to one
 * optional listener, right after the base class handles it.
 */
package com.renvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 描述：尺寸变化时通知的根布局（用来判断软键盘弹出/收起）。
 */
public class ResizeLayout extends LinearLayout {
	/**
	 * Replaced by each setOnResizeListener call; null turns reporting off.
	 */
	private OnResizeListener mListener;

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}
