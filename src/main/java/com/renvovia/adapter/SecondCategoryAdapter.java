/*
 * Each cell is the inflated layout used as a TextView holding one category's name. The cell whose
 * position equals index gets white text on the highlight color, and every other cell gets grey
 * text on a light background. Calling setIndex and then refreshing moves the highlight.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ClassificationTemplate;

import java.util.List;

/**
 * Second-level categories of the product list filter, one name per cell; the cell at setIndex is
 * highlighted (-1: none).
 */
public class SecondCategoryAdapter extends BaseAdapter {

	private List<ClassificationTemplate> list;
	private Activity context;
	/**
	 * -1 matches no position, so nothing is highlighted until setIndex; an index past the end also
	 * highlights nothing.
	 */
	private int index = -1;

	public SecondCategoryAdapter(List<ClassificationTemplate> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Only stores the cell; the caller refreshes.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_second_category, parent, false);
		}
		// The cast requires the root of item_second_category to be a TextView.
		TextView tv = (TextView) convertView;
		tv.setText(list.get(position).getChineseName());
		// Both branches set the text color and background, so a recycled cell never keeps the look
		// of its old position.
		if (position == index) {
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(Color.parseColor("#2d9df9"));
		} else {
			tv.setTextColor(Color.parseColor("#7d7d7d"));
			tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		return convertView;
	}
}
