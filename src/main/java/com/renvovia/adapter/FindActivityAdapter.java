/*
 * Binds each activity's title into a recycled row; the list comes in through setData in the
 * constructor.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.Activity512VersionTemplate;

import java.util.List;

/**
 * Activity list of the find tab, one title per row. Taps are handled by the list's item click.
 */
public class FindActivityAdapter extends JXBaseAdapter<Activity512VersionTemplate> {

	private Context context;

	public FindActivityAdapter(Context context, List<Activity512VersionTemplate> list) {
		this.context = context;
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_activity, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_find_activity_title)).setText(getItem(position).getTitle());
		return convertView;
	}
}
