/*
 * Extends the web-view activity, overriding its view, setup and data hooks to do nothing;
 * getCustomView returns null.
 */
package com.renvovia.ui;

import android.view.View;

public class LotteryH5Activity extends JXWebViewActivity{
	public LotteryH5Activity() {
		
	}
	
	@Override
	protected View getCustomView() {
		return null;
	}

	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void initData() {
	}
	
}
