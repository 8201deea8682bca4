/*
 * Binds into a recycled row each message's contents and its creation time, formatted by
 * Utils.calTimeDiff.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.MessagesTemplate;

import java.util.List;

/**
 * Messages of one type: time above content. Taps are handled by the list's item click.
 */
public class MessageDetailAdapter extends JXBaseAdapter<MessagesTemplate> {

	private Context context;

	public MessageDetailAdapter(Context context, List<MessagesTemplate> list) {
		this.context = context;
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_detail, parent, false);
		}
		// The views are found again on each bind, and both texts are always overwritten, so
		// nothing from the row's earlier message remains.
		MessagesTemplate message = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.calTimeDiff(message.getCreateTime()));
		((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getContents());
		return convertView;
	}
}
