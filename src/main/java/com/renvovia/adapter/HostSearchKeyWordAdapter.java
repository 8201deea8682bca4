/*
 * Binds each hot keyword's Chinese name into a recycled cell.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.KeywordHotTemplate;

/**
 * Hot search keywords, one name per cell.
 */
public class HostSearchKeyWordAdapter extends JXBaseAdapter<KeywordHotTemplate> {

	private Context context;

	/**
	 * Sets no data; the keywords are supplied afterwards through the inherited setData.
	 */
	public HostSearchKeyWordAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_key_word_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_key_word)).setText(getItem(position).getChineseName());
		return convertView;
	}
}
