/*
 * Builds one cell per title from two parallel arrays, reusing the shared NavigationViewHolder kept
 * in the view tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * Home page shortcut grid: titles[i] under images[i]. Taps are handled by the grid's item click.
 */
public class NavigationGridViewAdapter extends BaseAdapter {

	private String[] titles;
	private int[] images;
	private Context context;

	public NavigationGridViewAdapter(String[] titles, int[] images, Context context) {
		this.titles = titles;
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so images must be at least as long as titles or
		// getView fails on the extra positions; a null titles array gives an empty grid.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_navigation_grid_view, parent, false);
			holder = new NavigationViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_navigation);
			holder.title = (TextView) convertView.findViewById(R.id.tv_navigation);
			convertView.setTag(holder);
		} else {
			holder = (NavigationViewHolder) convertView.getTag();
		}
		holder.title.setText(titles[position]);
		// Set on every bind, since a recycled cell still shows its earlier picture.
		holder.image.setImageResource(images[position]);
		return convertView;
	}
}
