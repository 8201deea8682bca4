/*
 * Each row shows a product's name and picture through a cached ViewHolder. On every bind, its
 * choose button gets a fresh click listener that passes the product at that position to the
 * OnChoseListener. The listener is read when the button is tapped, so one set after the rows are
 * shown still receives taps, and with none set a tap does nothing.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ListProductTemplate;

/**
 * Drugs found for a medicine reminder; the row's button hands its product to the listener.
 */
public class SearchResultsAdapter extends JXBaseAdapter<ListProductTemplate> {

	private Context context;
	private OnChoseListener listener;

	/**
	 * Receives the product of the row whose button was tapped.
	 */
	public interface OnChoseListener {
		void onChose(ListProductTemplate data);
	}

	public SearchResultsAdapter(Context context) {
		this.context = context;
	}

	public void setOnChoseListener(OnChoseListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_results, parent, false);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_result_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_result_name);
			holder.btn_chose = convertView.findViewById(R.id.btn_result_chose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ListProductTemplate product = getItem(position);
		holder.tv_name.setText(product.getFormatName());
		Glide.with(context).load(Utils.getPicUrl(product.getImages())).placeholder(R.drawable.detonation_position)
				.error(R.drawable.detonation_position).into(holder.iv_image);
		// Set again on every bind because the row may be recycled; the old listener would
		// otherwise hand over the product it was first bound to.
		holder.btn_chose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onChose(product);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		View btn_chose;
	}
}
