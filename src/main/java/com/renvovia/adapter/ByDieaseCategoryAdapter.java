/*
 * Shows each string in a one-line row, painting the row at index in the highlight colours and
 * every other row in the plain ones.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

import java.util.List;

/**
 * One-column list of names with one highlighted row (setIndex). Also serves the letter index of
 * CheckMedicineByLetter and, through MessageSetTimeAdapter, the mute-time lists.
 */
public class ByDieaseCategoryAdapter extends JXBaseAdapter<String> {

	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until setIndex is called.
	 */
	private int index = -1;

	public ByDieaseCategoryAdapter(List<String> list, Context context) {
		this.context = context;
		setData(list);
	}

	/**
	 * Only stores the row; the caller refreshes.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_by_diease_category, parent, false);
		}
		tv = (TextView) convertView.findViewById(R.id.tv_category);
		tv.setText(getItem(position));
		// Both branches set the background and the text colour, because a recycled row may still
		// carry the highlight from another position.
		if (position == index) {
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.parseColor("#2d9df9"));
		} else {
			tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
			tv.setTextColor(Color.parseColor("#7d7d7d"));
		}
		return convertView;
	}
}
