/*
 * Lists the order's products as bare pictures: each row is the inflated layout used directly as an
 * ImageView and loaded through Glide from the product's images. num marks one position, which gets
 * the highlight background, while every other row is set transparent. Calling setNum and then
 * refreshing therefore moves the frame.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.OrdersProductTemplate;

import java.util.List;

/**
 * Pictures of the ordered products in the rating gallery; the product being rated (setNum) is
 * framed.
 */
public class RatingProductAdapt extends BaseAdapter {

	private Context context;
	private List<OrdersProductTemplate> list;
	/**
	 * Starts at 0, so the first product is framed before any setNum.
	 */
	private int num = 0;

	public RatingProductAdapt(Context context, List<OrdersProductTemplate> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the position; the caller refreshes.
	 */
	public void setNum(int num) {
		this.num = num;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rating_product, parent, false);
		}
		// The cast requires the root of item_rating_product to be an ImageView.
		ImageView iv = (ImageView) convertView;
		// Both colors are set on every bind, so a recycled picture loses the frame it had at
		// another position.
		iv.setBackgroundColor(position == num ? Color.parseColor("#2d9df9") : Color.TRANSPARENT);
		Glide.with(context).load(Utils.getPicUrl(list.get(position).getImages()))
				.placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(iv);
		return convertView;
	}
}
