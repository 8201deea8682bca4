/*
 * Wraps AddressManageAdapter's rows and only recolors them: editMode picks the background of each
 * row after the parent class has built it.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The address rows of AddressManageAdapter, filled through setData. In edit mode the rows are
 * tinted, as a tap then opens the address for editing.
 */
public class ReceiverAdapter extends AddressManageAdapter {

	private boolean editMode;

	public ReceiverAdapter(Context context) {
		super(null, context);
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Refreshes at once, so all visible rows switch color.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Set on every call after super.getView, so it overrides the parent row's background, and
		// recycled rows follow the current mode.
		view.setBackgroundColor(editMode ? Color.parseColor("#eaf4fe") : Color.WHITE);
		return view;
	}
}
