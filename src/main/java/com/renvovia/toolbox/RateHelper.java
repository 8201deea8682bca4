/*
 * Shows a one-time dialog that invites the user to rate the app in an app store. It remembers in
 * the "rate" preferences that it has already asked.
 */
package com.renvovia.toolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks once per install for a rating of the app in the market.
 */
public class RateHelper {
	private static RateHelper instance;

	/**
	 * A lazily created, synchronized singleton that holds no state; the asked flag lives in
	 * preferences.
	 */
	public static synchronized RateHelper getInstance() {
		if (instance == null) {
			instance = new RateHelper();
		}
		return instance;
	}

	public void rate(final Activity activity) {
		final android.content.SharedPreferences sp = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
		if (sp.getBoolean("asked", false)) {
			return;
		}
		// The flag is committed before the dialog shows. So dismissing or ignoring the dialog
		// still counts as asked, and any later call returns at once.
		sp.edit().putBoolean("asked", true).commit();
		new AlertDialog.Builder(activity).setMessage("喜欢这个应用吗？去应用市场给个好评吧！")
				.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + activity.getPackageName())));
						} catch (ActivityNotFoundException e) {
						}
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
