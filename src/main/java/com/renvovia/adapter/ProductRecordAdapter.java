/*
 * Binds each Record to a recycled row: the row's views are looked up once and kept in a ViewHolder
 * tag, then the name, price and picture are refilled on every call. The picture url comes from
 * Utils.getPicUrl, and Glide shows the same placeholder drawable while loading and on failure.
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
import com.renvovia.bean.Record;
import com.renvovia.utils.Utils;

import java.util.List;

/**
 * Recently viewed products: picture, name and price. Rows come from addData; the constructor's
 * list is not added, so the caller's following addData(list) shows each record once. Taps are
 * handled by the list's item click.
 */
public class ProductRecordAdapter extends JXBaseAdapter<Record> {

	/**
	 * Used both to inflate rows and as the context for Glide.
	 */
	private Context context;

	public ProductRecordAdapter(Context context, List<Record> list) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_record, parent, false);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_record_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_record_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_record_price);
			// The tag lets a recycled row skip the three findViewById lookups, and the else branch
			// relies on every row built here carrying it.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Record record = getItem(position);
		holder.tv_name.setText(record.getPName());
		// A null price shows as empty text rather than "￥null"; any other price is shown as it is,
		// after the ￥ sign.
		holder.tv_price.setText(record.getPPrice() == null ? "" : "￥" + record.getPPrice());
		Glide.with(context).load(Utils.getPicUrl(record.getPicId())).placeholder(R.drawable.detonation_position)
				.error(R.drawable.detonation_position).into(holder.iv_image);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name, tv_price;
	}
}
