package com.renvovia.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 描述：首页底部标签栏。The support library's FragmentTabHost (tabs backed by support fragments,
 * set up with setup(context, fragmentManager, containerId)), usable from layouts under this name.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
