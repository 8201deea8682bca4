/*
 * Lists the tracking steps in list order, each with its text and date. Only the row at the last
 * position gets the highlight color for its text and dot, while earlier rows get grey text and a
 * grey dot.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.WuLiuInfoTemplate;

import java.util.List;

/**
 * Tracking steps of a shipment, oldest first as delivered; the last (the current) step is highlighted.
 */
public class WuliuListAdapter extends BaseAdapter {

	private List<WuLiuInfoTemplate> list;
	private Context context;

	public WuliuListAdapter(List<WuLiuInfoTemplate> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wuliu_list, parent, false);
		}
		WuLiuInfoTemplate info = list.get(position);
		TextView tv_process = (TextView) convertView.findViewById(R.id.tv_wuliu_process);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_wuliu_date);
		tv_process.setText(info.getProcess());
		tv_date.setText(info.getCdate());
		// getCount() - 1 is the last index; for example, with 4 steps only position 3 is
		// highlighted, and an empty or null list shows no rows.
		int color = Color.parseColor(position == getCount() - 1 ? "#2d9df9" : "#999999");
		tv_process.setTextColor(color);
		tv_date.setTextColor(color);
		// The text and dot colors are set in both cases, so a recycled row drops the highlight it
		// had at the end.
		convertView.findViewById(R.id.v_wuliu_dot).setBackgroundColor(Color.parseColor(position == getCount() - 1 ? "#2d9df9" : "#cccccc"));
		return convertView;
	}
}
