/*
 * Starts with a null list and inherits all binding and highlighting; the hours are supplied later.
 */
package com.renvovia.adapter;

import android.content.Context;

/**
 * The hour lists of the mute-time setting: ByDieaseCategoryAdapter rows, filled through setData.
 */
public class MessageSetTimeAdapter extends ByDieaseCategoryAdapter {

	public MessageSetTimeAdapter(Context context) {
		super(null, context);
	}
}
