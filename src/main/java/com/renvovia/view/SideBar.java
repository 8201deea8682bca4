/*
 * A bare View with only a code constructor and a callback interface that gets the touched letter
 * as a String.
 */
package com.renvovia.view;

import android.content.Context;
import android.view.View;

/**
 * 描述：右侧字母索引条。Only its type and its listener are used (by the brand menu); no layout shows it.
 */
public class SideBar extends View {
	public interface OnTouchingLetterChangedListener {
		void OnTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}
}
