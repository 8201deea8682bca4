// Replacement for the swipemenulistview library's SwipeMenuItem (working): one button of a row's
// swipe menu, shown as a TextView.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class SwipeMenuItem {
	private Drawable background;
	private int width;
	private String title;
	private int titleSize;
	private int titleColor;

	/**
	 * The context is dropped in this stub, unlike the library's SwipeMenuItem, which keeps it.
	 */
	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	int getWidth() {
		return width;
	}

	TextView createView(Context context) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setBackground(background);
		v.setText(title);
		if (titleSize > 0) {
			v.setTextSize(titleSize);
		}
		v.setTextColor(titleColor);
		return v;
	}
}
