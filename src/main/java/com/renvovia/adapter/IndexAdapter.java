/*
 * Shows a list of index labels and colors the selected ones. Selection is held per position in a
 * SparseBooleanArray. Releasing a touch on a label passes that position to the registered
 * OnCheckItemListener. Items come through JXBaseAdapter. setSelectedItem only updates the
 * selection state, so the caller must refresh the list to see the new color.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

public class IndexAdapter extends JXBaseAdapter {
	public OnCheckItemListener listener;
	/**
	 * Previous selected position; starting at 0 means the first single-mode selection clears
	 * position 0 first.
	 */
	int old = 0;

	public interface OnCheckItemListener {
		public void getItemName(int position);
	}

	boolean isSingle = true;
	// LayoutInflater 将指定的layout文件转换成对应的View对象
	LayoutInflater inflater;
	Context context;
	public SparseBooleanArray selected;

	public IndexAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		selected = new SparseBooleanArray();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// This fresh holder is only kept for a newly inflated view; a recycled view brings back
		// its own holder from the tag.
		ViewHoder viewHoder = new ViewHoder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_index_item, null);
			viewHoder.tv_index = (TextView) convertView
					.findViewById(R.id.tv_index);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The label is the item's toString form, so items of any type can be shown.
		viewHoder.tv_index.setText(getItem(position).toString());
		if (selected.get(position)) {
			viewHoder.tv_index.setTextColor(Color.parseColor("#43a8fd"));
		} else {
			viewHoder.tv_index.setTextColor(Color.parseColor("#8e8d8d"));
		}
		// A new listener is set on every bind, so the captured position always belongs to the row
		// currently shown in this recycled view.
		viewHoder.tv_index.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// only the release of a touch is consumed
				if (event.getAction() == MotionEvent.ACTION_UP) {
					listener.getItemName(position);
					return true;
				}
				return false;
			}

		});

		return convertView;
	}

	/**
	 * In single mode the previous position is unmarked before the new one is marked. For example,
	 * selecting 2 and then 5 leaves only 5 true.
	 */
	public void setSelectedItem(int position) {
		if (isSingle) {
			if (old != -1)
				selected.put(old, false);
		}
		selected.put(position, true);
		old = position;
	}

	public void setOnCheckItemListener(OnCheckItemListener listener) {
		this.listener = listener;
	}

	public class ViewHoder {
		public TextView tv_index;
	}
}
