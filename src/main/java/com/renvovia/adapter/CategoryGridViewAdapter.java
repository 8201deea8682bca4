/*
 * Binds each channel's name and picture into a grid cell, reusing the holder stored in the view
 * tag. A tap starts SixKindsActivity with the channel id, the title and an analytics key. The
 * channel and position are captured when the cell is bound, so a tap always uses the data last
 * bound to that cell.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.ui.SixKindsActivity;
import com.renvovia.utils.JXAgentAnalytics;
import com.lorbeza.domain.AppChannelTemplate;

import java.util.List;

/**
 * Home page channel grid. A tap opens the channel page with the extras SixKindsActivity reads;
 * the n-th cell reports under the n-th Canal_* analytics key.
 */
public class CategoryGridViewAdapter extends BaseAdapter {

	/**
	 * These are the analytics keys in cell order. A grid with more than six cells reuses them, so
	 * position 7 gets index 7 % 6 = 1, which is Canal_two.
	 */
	private static final String[] ANALYTICS = { JXAgentAnalytics.Canal_one, JXAgentAnalytics.Canal_two,
			JXAgentAnalytics.Canal_three, JXAgentAnalytics.Canal_four, JXAgentAnalytics.Canal_five,
			JXAgentAnalytics.Canal_six };

	private List<AppChannelTemplate> list;
	private Context context;

	public CategoryGridViewAdapter(List<AppChannelTemplate> list, Context context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		NavigationViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_grid_view, parent, false);
			holder = new NavigationViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_channel);
			holder.title = (TextView) convertView.findViewById(R.id.tv_channel);
			convertView.setTag(holder);
		} else {
			holder = (NavigationViewHolder) convertView.getTag();
		}
		final AppChannelTemplate channel = list.get(position);
		holder.title.setText(channel.getChineseName());
		// The same drawable fills the cell while the picture loads and when the load fails.
		Glide.with(context).load(channel.getPicture()).placeholder(R.drawable.six_gv_default)
				.error(R.drawable.six_gv_default).into(holder.image);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SixKindsActivity.class);
				// When the channel has no id, skchannel is left out, so the receiver gets no
				// channel extra at all.
				if (channel.getChannelID() != null) {
					intent.putExtra("skchannel", channel.getChannelID().intValue());
				}
				intent.putExtra("sktitle", channel.getChineseName());
				intent.putExtra("analytics_type", ANALYTICS[position % ANALYTICS.length]);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
