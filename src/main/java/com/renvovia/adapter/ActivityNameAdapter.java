/*
 * Binds each gift's Chinese name into a recycled row and forwards row taps, with the row's
 * position, to an optional listener.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ProductGiftTemplate;

import java.util.List;

/**
 * Gift names of one activity in the activity dialog; a tap reports the gift's index.
 */
public class ActivityNameAdapter extends JXBaseAdapter<ProductGiftTemplate> {

	private Context context;
	private OnAdapterClickListener listener;

	public interface OnAdapterClickListener {
		void onItemclick(int position);
	}

	public ActivityNameAdapter(Context context, List<ProductGiftTemplate> list) {
		this.context = context;
		setData(list);
	}

	public void setOnAdapterClickListener(OnAdapterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_name, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(getItem(position).getChineseName());
		// A new click handler is set on every bind, so a recycled row reports its current
		// position. The listener is read at tap time, so it may be set after the rows exist, and
		// taps do nothing while it is null.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemclick(position);
				}
			}
		});
		return convertView;
	}
}
