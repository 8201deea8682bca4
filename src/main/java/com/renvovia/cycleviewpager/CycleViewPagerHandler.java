/*
 * Handler subclass that only stores the Context passed to its constructor.
 */
package com.renvovia.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;
	public CycleViewPagerHandler(Context context) {
		this.context=context;
	}
}
