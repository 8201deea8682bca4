// Replacement for the tagview library's TagView (working): the chip of one Tag; it toggles its
// checked state on click only when its list made it checkable.
package com.niceapp.lib.tagview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;

public class TagView extends CompoundButton {
	boolean checkable;

	public TagView(Context context) {
		super(context);
		float d = getResources().getDisplayMetrics().density;
		setPadding((int) (10 * d), (int) (5 * d), (int) (10 * d), (int) (5 * d));
		setGravity(Gravity.CENTER);
		setTextSize(14);
		setTextColor(0xFF383838);
	}

	@Override
	public void toggle() {
		if (checkable) {
			super.toggle();
		}
	}
}
