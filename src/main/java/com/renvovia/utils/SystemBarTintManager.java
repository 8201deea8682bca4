/*
 * Adds a hidden view at the top of the activity's decor view, full width and as tall as the status
 * bar per PhoneUtil. setStatusBarTintEnabled shows it and setStatusBarTintResource gives it a
 * background, colouring the strip behind the status bar.
 */
package com.renvovia.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area under a translucent status bar: a view of the status bar's height laid over
 * the top of the window.
 */
public class SystemBarTintManager {
	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		// The decor view of an activity window is a FrameLayout, which is why FrameLayout params
		// with TOP gravity place the tint view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, PhoneUtil.getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		// Stays hidden until setStatusBarTintEnabled(true).
		statusBarTintView.setVisibility(View.GONE);
		// Added as the last child, so it draws above the window content in that top strip.
		decor.addView(statusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
	}
}
