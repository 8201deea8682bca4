/*
 * List adapter for specification or package options. Each row shows the related product name, an
 * exclusive price styled red and the amount saved. The background shows a blue outline for the
 * selected row and a gray outline for the others. setSelectedItem keeps at most one row selected
 * and lets a second tap on the same row clear it; the caller must refresh the list afterwards.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.TextViewUtil;
import com.lorbeza.domain.SpecificationsTemplate;

import java.util.List;

public class LargePackageAdapter extends BaseAdapter {
	// 控制单选多选
	int old = -1;
	/**
	 * Here this flag records whether the last tapped row is currently selected, which lets a
	 * repeat tap toggle it.
	 */
	boolean isSingle = true;
	List<SpecificationsTemplate> list;
	Context context;
	LayoutInflater inflater;
	/**
	 * Selection per position; a missing key reads as false.
	 */
	public SparseBooleanArray selected;

	public LargePackageAdapter(List<SpecificationsTemplate> list,
			Context context) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_group_item, null);
			viewHolder.ll_group = (RelativeLayout) convertView
					.findViewById(R.id.ll_group);
			viewHolder.tv_detail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			viewHolder.tv_minus_price = (TextView) convertView
					.findViewById(R.id.tv_minus_price);
			viewHolder.tv_vip_price = (TextView) convertView
					.findViewById(R.id.tv_vip_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_detail.setText(list.get(position)
				.getProductrelatedName());
		viewHolder.tv_vip_price.setText("专享价：");
		// setText first resets the label, so a recycled row does not pile up prices appended on
		// earlier binds.
		viewHolder.tv_vip_price.append(TextViewUtil.append(new TextViewUtil.StyleText("￥"
				+ list.get(position).getMobliePrice(), 0, Color
				.parseColor("#f75043"))));
		// The saving must not be null, because toString is called on it directly.
		viewHolder.tv_minus_price.setText("立省："
				+ list.get(position).getSavePrice().toString());

		// Both branches set the background because recycled views keep the previous row's
		// drawable.
		if (selected.get(position)) {
			viewHolder.ll_group
					.setBackgroundResource(R.drawable.jx_shape_blue_with_stroke);
		} else {
			viewHolder.ll_group
					.setBackgroundResource(R.drawable.jx_shape_gray_with_stroke);
		}
		return convertView;
	}

	/**
	 * Trace from old -1: tap 2 marks 2. Tapping 2 again clears it and sets isSingle false. A third
	 * tap on 2 marks it again. Tapping 3 clears 2 and marks 3.
	 */
	public void setSelectedItem(int position) {
		if (old != -1)
			selected.put(old, false);
		if (old == position && isSingle) {

			selected.put(position, false);
			isSingle = false;
		} else {
			selected.put(position, true);
			isSingle = true;
		}
		old = position;
	}

	public class ViewHolder {
		private RelativeLayout ll_group;
		private TextView tv_detail;
		private TextView tv_minus_price;
		private TextView tv_vip_price;
	}
}
