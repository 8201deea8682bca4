/*
 * Rows come from JXBaseAdapter's data, while the selection lives in a SparseBooleanArray keyed by
 * row position. setSelectedItem toggles it, clearSelectedAllActivity wipes it, and getView reads
 * it to color the name and show or hide the check mark. Neither method refreshes, so the caller
 * calls notifyDataSetChanged after them.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.ActivityType;

/**
 * Activity types of the filter panel, each row toggled on its own (several may be chosen).
 */
public class ScreenActivityAdapter extends JXBaseAdapter<ActivityType> {

	private Context context;
	/**
	 * Keyed by position, not by ActivityType, so replacing the data leaves the same positions
	 * chosen until cleared; a missing key reads as false.
	 */
	private SparseBooleanArray selected = new SparseBooleanArray();

	public ScreenActivityAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Toggles the row and returns whether it is now chosen. Does not refresh.
	 */
	public boolean setSelectedItem(int position) {
		boolean chosen = !selected.get(position);
		selected.put(position, chosen);
		return chosen;
	}

	public void clearSelectedAllActivity() {
		selected.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_activity, parent, false);
		}
		ActivityType type = getItem(position);
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_activity_pic);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
		if (type.getPic() != 0) {
			iv_pic.setImageResource(type.getPic());
		} else {
			// Clears the picture left from a previous row when this type has no icon (pic 0).
			iv_pic.setImageDrawable(null);
		}
		tv_name.setText(type.getActivityName());
		boolean chosen = selected.get(position);
		tv_name.setTextColor(Color.parseColor(chosen ? "#2d9df9" : "#7d7d7d"));
		convertView.findViewById(R.id.iv_activity_check).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
