/*
 * Binds each category's Chinese name and logo into a grid cell. The holder is created once per
 * inflated view and read back from the view tag on later binds.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ClassificationTemplate;

import java.util.List;

/**
 * Right-hand category grid: logo and name per cell. Taps are handled by the grid's item click.
 */
public class ClassifyGridViewAadpter extends BaseAdapter {

	private List<ClassificationTemplate> list;
	private Activity context;

	public ClassifyGridViewAadpter(List<ClassificationTemplate> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid does not reach getItem or getView while no data
		// is set.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_grid_view, parent, false);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_classify_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_classify_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassificationTemplate item = list.get(position);
		holder.tv_name.setText(item.getChineseName());
		// Glide is given the Activity, so the loads follow that activity's lifecycle; the same
		// drawable stands in while loading and on failure.
		Glide.with(context).load(item.getImagesLogo()).placeholder(R.drawable.detonation_position)
				.error(R.drawable.detonation_position).into(holder.iv_logo);
		return convertView;
	}

	/**
	 * Caches the two child views so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView iv_logo;
		TextView tv_name;
	}
}
