/*
 * Keeps at most one result dialog in a static field: showResultDialog dismisses any dialog still
 * open, then builds and shows a new one with one dismiss button. toastMessage does not touch the
 * dialog.
 */
package com.renvovia.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Dialog and toast helpers of the third-party sign-in callbacks.
 */
public class Util {
	/**
	 * Static, so it holds the dialog and its context until dismissDialog clears the field.
	 */
	private static Dialog dialog;

	public static void showResultDialog(Context context, String msg, String title) {
		dismissDialog();
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton("知道了", null).create();
		dialog.show();
	}

	public static void toastMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
