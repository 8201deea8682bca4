/*
 * A RecyclerView adapter whose view type depends only on the hasData flag. With 1 it shows one
 * product cell per list entry; with 0 it reports a single item and builds a plain empty-text cell.
 * setItemDate and addItemDate change the data without refreshing, while setEmptyDate switches the
 * flag and refreshes at once. Product cells show the name, price and picture, and open the detail
 * page on tap.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.BaseProductTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of the chosen sub-channel on the channel page. The list is the caller's (its page
 * cache), so addItemDate grows that cache too. With the data flag 0 a single "暂无商品" cell
 * replaces the rows.
 */
public class SixkindsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_PRODUCT = 0;
	private static final int TYPE_EMPTY = 1;

	private Context context;
	private List<BaseProductTemplate> list;
	/**
	 * Starts at 1; any value other than 0 shows the rows.
	 */
	private int hasData = 1;

	public SixkindsListAdapter(Context context, List<BaseProductTemplate> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Shows list; hasData 1 = rows, 0 = the empty cell. The caller refreshes.
	 */
	public void setItemDate(List<BaseProductTemplate> list, int hasData) {
		this.list = list;
		this.hasData = hasData;
	}

	/**
	 * Appends a page. The caller refreshes.
	 */
	public void addItemDate(List<BaseProductTemplate> page) {
		// A null list is replaced by a new one, which the caller then no longer shares; page must
		// not be null, or addAll throws.
		if (list == null) {
			list = new ArrayList<BaseProductTemplate>();
		}
		list.addAll(page);
	}

	public void setEmptyDate(int hasData) {
		this.hasData = hasData;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (hasData == 0) {
			// The count ignores the list, so the empty cell shows even while the list holds
			// products.
			return 1;
		}
		return list == null ? 0 : list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every position gets the same type, because in empty mode the only position is 0.
		return hasData == 0 ? TYPE_EMPTY : TYPE_PRODUCT;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_EMPTY) {
			TextView empty = new TextView(context);
			empty.setText("暂无商品");
			empty.setGravity(Gravity.CENTER);
			empty.setPadding(0, 60, 0, 60);
			// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the text
			// view.
			return new RecyclerView.ViewHolder(empty) {
			};
		}
		return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_sixkinds_list, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The empty cell has nothing to bind, and returning here keeps list.get from running in
		// empty mode.
		if (!(viewHolder instanceof ProductHolder)) {
			return;
		}
		ProductHolder holder = (ProductHolder) viewHolder;
		final BaseProductTemplate product = list.get(position);
		holder.tv_name.setText(product.getFormatName());
		// Without a mobile price the trade price is shown as it is; otherwise the mobile price
		// goes through changePrice first.
		if (product.getMobilePrice() == null) {
			holder.tv_price.setText("￥" + product.getTradePrice());
		} else {
			holder.tv_price.setText("￥" + product.changePrice(product.getMobilePrice()));
		}
		Glide.with(context).load(Utils.getPicUrl(product.getImages())).placeholder(R.drawable.detonation_position)
				.error(R.drawable.detonation_position).into(holder.iv_image);
		// Set on every bind so that a recycled cell opens the product now shown in it.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JXActionUtil.startProductDetailInfoActivity(context, product.getProductID());
			}
		});
	}

	static class ProductHolder extends RecyclerView.ViewHolder {
		ImageView iv_image;
		TextView tv_name, tv_price;

		ProductHolder(View itemView) {
			super(itemView);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_sk_image);
			tv_name = (TextView) itemView.findViewById(R.id.tv_sk_name);
			tv_price = (TextView) itemView.findViewById(R.id.tv_sk_price);
		}
	}
}
