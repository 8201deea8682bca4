/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and text. setDrawable recomputes this after every text change and focus change. onTouchEvent
 * empties the field when a finger lifts within the icon's horizontal band.
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 描述：带删除按钮的输入框。While the field has focus and text, a clear icon shows at its right
 * end; tapping the icon empties the field.
 */
public class JXEditTextWithDel extends EditText {
	/**
	 * Kept in a field so onTouchEvent can tell, by identity, whether the right slot currently
	 * holds the icon.
	 */
	private Drawable imgDel;

	public JXEditTextWithDel(Context context) {
		super(context);
		init();
	}

	public JXEditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public JXEditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgDel = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		// setCompoundDrawables needs explicit bounds: a 20 dp square, which is 40 px at density 2.
		imgDel.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		setDrawable();
	}

	private void setDrawable() {
		// Left, top and bottom drawables are passed back as they are; only the right slot is
		// replaced.
		Drawable[] d = getCompoundDrawables();
		// Both are required: an empty focused field, or an unfocused one with text, hides the
		// icon.
		boolean show = length() > 0 && isFocused();
		setCompoundDrawables(d[0], d[1], show ? imgDel : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on finger-up and only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == imgDel) {
			// Left edge of the icon area: width 600, right padding 20 and a 40 px icon give 540,
			// so touches from 540 to 600 clear the field.
			int left = getWidth() - getPaddingRight() - imgDel.getBounds().width();
			if (event.getX() >= left && event.getX() <= getWidth()) {
				// Emptying the text fires afterTextChanged, which hides the icon again.
				setText("");
			}
		}
		// The event still reaches EditText, so focus and cursor handling run after a tap on the
		// icon too.
		return super.onTouchEvent(event);
	}
}
