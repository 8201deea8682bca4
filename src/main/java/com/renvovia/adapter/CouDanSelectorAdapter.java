/*
 * Shows one row per product in a picker list: name, price, picture, a select checkbox, add and
 * remove buttons, and a count. Each time a row is bound, its checked state and count come from the
 * map passed to the constructor, looked up by product ID. If the product is not in the map, the
 * row falls back to the item's own count. The adapter only reads that map and never writes to it.
 * Checkbox, add and remove taps are all handed to the CouDanOptCallback, so the owner must update
 * the map and rebind rows for changes to appear.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.ui.CouDanOptCallback;
import com.lorbeza.domain.ListProductTemplate;

import java.util.Map;

/**
 * 凑单
 *
 */
public class CouDanSelectorAdapter extends JXBaseAdapter<ListProductTemplate> {
	LayoutInflater inflater;
	Context ctx;
	CouDanOptCallback callback;
	/**
	 * Product ID to template, holding the selection flag and count per product; this is the
	 * caller's map reference, read afresh on every getView.
	 */
	Map<Integer, ListProductTemplate> select_products_count;

	public CouDanSelectorAdapter(Context ctx, CouDanOptCallback callback, Map<Integer, ListProductTemplate> select_products_count) {

		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.callback = callback;
		this.select_products_count = select_products_count;

	}

	static class ViewHolder {
		CheckBox prd_id;
		ImageView prd_pic;
		TextView prd_name;
		TextView prd_price;
		Button add;
		Button del;
		TextView count;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are recycled, so the child lookups are done once and cached in the ViewHolder
		// stored as the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cou_dan_list_item, null);
			holder = new ViewHolder();

			holder.prd_id = (CheckBox) convertView.findViewById(R.id.prd_id);
			holder.prd_pic = (ImageView) convertView.findViewById(R.id.prd_pic);
			holder.prd_name = (TextView) convertView.findViewById(R.id.prd_name);
			holder.prd_price = (TextView) convertView.findViewById(R.id.prd_price);
			holder.add = (Button) convertView.findViewById(R.id.add);
			holder.del = (Button) convertView.findViewById(R.id.del);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ListProductTemplate item = getItem(position);
		holder.prd_name.setText(item.getFormatName());
		holder.prd_price.setText("价格：￥" + item.getTradePrice().toString());

		// 设置数字
		if (select_products_count.containsKey(item.getProductID())) {
			// A map entry overrides the item itself. If product 12 is in the map as selected with
			// count 3, the row shows checked and "3" whatever the list item's own count is.
			ListProductTemplate tmp = select_products_count.get(item.getProductID());
			holder.prd_id.setChecked(tmp.isSelected());
			holder.count.setText("" + tmp.getCount());
		} else {
			// This is reset explicitly because a recycled row would otherwise keep the previous
			// product's checkbox state.
			holder.prd_id.setChecked(false);
			// A zero count is displayed as "1", so count 0 shows "1" and count 4 shows "4".
			if (item.getCount() == 0) {
				holder.count.setText("1");
			} else {
				holder.count.setText(item.getCount() + "");
			}

		}

		// Listeners are set again on every bind, so a recycled row acts on the product now at this
		// position and not on the one it showed before.
		holder.prd_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked is the new
				// state: checked means select, unchecked means unselect.
				if (((CheckBox) v).isChecked())
					callback.selectItem(item);
				else
					callback.unselectItem(item);

			}
		});

		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.addItem(item);

			}
		});

		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.delItem(item);

			}
		});

		// The same drawable serves as the placeholder while loading and as the image when loading
		// fails.
		Glide.with(ctx).load(getPicUrl(item))
				.placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.prd_pic);

		return convertView;
	}

	/**
	 * Builds the image URL from the product's images field through CartTool.
	 */
	private String getPicUrl(ListProductTemplate item) {
		return CartTool.getPicUrl(item.getImages());
	}

}
