/*
 * Shows short toasts centred on the screen through the application context RENVOVIA.app,
 * optionally with an icon.
 */
package com.renvovia.toolbox;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.RENVOVIA;

/**
 * Short toasts in the middle of the screen.
 */
public class ToastTool {
	/**
	 * Shows msg centred; a non-zero icon is a drawable shown above the text.
	 */
	public static void showMiddleToastWithIcon(String msg, int icon) {
		Toast toast = Toast.makeText(RENVOVIA.app, msg, Toast.LENGTH_SHORT);
		if (icon != 0) {
			// With an icon, the toast's default view is replaced by a plain TextView holding the
			// same message, with the drawable on top.
			TextView tv = new TextView(RENVOVIA.app);
			tv.setText(msg);
			tv.setGravity(Gravity.CENTER);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
			toast.setView(tv);
		}
		// Gravity CENTER with zero offsets places either view in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
