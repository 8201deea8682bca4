/*
 * Shows a fixed array of price labels. selected, isSingle and old are public, so callers can read
 * or reset the choice directly. setSelectedItem updates them, and getView reads selected to show
 * each row's check mark and color.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * Price ranges of the filter menu, in BrandAdapter's row (name and check mark).
 */
public class SelectPriceAdapter extends BaseAdapter {

	private String[] list;
	private Context context;
	/**
	 * Keyed by row; an absent key reads as not chosen.
	 */
	public SparseBooleanArray selected = new SparseBooleanArray();
	/**
	 * In single mode choosing a row first clears the row in old (-1: none).
	 */
	public boolean isSingle = true;
	public int old = -1;

	public SelectPriceAdapter(String[] list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Toggles the row and returns whether it is now chosen. Does not refresh.
	 */
	public boolean setSelectedItem(int position) {
		// Tapping a chosen row only unchecks it; old still points at it, and clearing it again
		// later changes nothing.
		if (selected.get(position)) {
			selected.put(position, false);
			return false;
		}
		// In single mode the earlier row is unchecked first; for example, with old at 2, choosing
		// row 5 clears 2, checks 5 and sets old to 5. In multi mode old only tracks the last row
		// chosen.
		if (isSingle && old != -1) {
			selected.put(old, false);
		}
		selected.put(position, true);
		old = position;
		return true;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_select_price, parent, false);
		}
		TextView tv_sort_name = (TextView) convertView.findViewById(R.id.tv_sort_name);
		ImageView iv_sort = (ImageView) convertView.findViewById(R.id.iv_sort);
		tv_sort_name.setText(list[position]);
		// Both branches set the mark and the color, so a recycled row shows only its own state.
		if (selected.get(position)) {
			iv_sort.setVisibility(View.VISIBLE);
			tv_sort_name.setTextColor(Color.parseColor("#2d9df9"));
		} else {
			iv_sort.setVisibility(View.GONE);
			tv_sort_name.setTextColor(Color.parseColor("#7d7d7d"));
		}
		return convertView;
	}
}
