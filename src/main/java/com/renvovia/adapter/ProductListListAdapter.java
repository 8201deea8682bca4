/*
 * Binds each product's name, price, picture and up to two activity badges into a recycled row, and
 * opens the product's detail page on tap. The child views are cached in a holder stored in the
 * view tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

/**
 * Description:商品列表列表模式，每行一个商品（ProductListGridAdapter 的单列版）
 */
public class ProductListListAdapter extends BaseAdapter {

	private List<ListProductTemplate> list;
	private Context context;

	public ProductListListAdapter(List<ListProductTemplate> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list_list, parent, false);
			holder = new ViewHolder();
			holder.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.iv_activity_type = (ImageView) convertView.findViewById(R.id.iv_activity_type);
			holder.iv_activity_type1 = (ImageView) convertView.findViewById(R.id.iv_activity_type1);
			holder.tv_activity_ad = (TextView) convertView.findViewById(R.id.tv_activity_ad);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click handler below captures this row's product at bind time.
		final ListProductTemplate product = list.get(position);
		holder.tv_name.setText(product.getFormatName());
		// Same price rule as the grid: the mobile price when present, else the trade price.
		if (product.getMobilePrice() == null) {
			holder.tv_price.setText("￥" + product.getTradePrice());
		} else {
			holder.tv_price.setText("￥" + product.changePrice(product.getMobilePrice()));
		}
		Glide.with(context).load(Utils.getPicUrl(product.getImages())).placeholder(R.drawable.detonation_position)
				.error(R.drawable.detonation_position).into(holder.iv_product_image);
		// Both badge views are hidden first because a recycled row may still show another
		// product's badges. Utils.setproductState is then called for at most the first two
		// activities, so a third activity gets no badge.
		holder.iv_activity_type.setVisibility(View.GONE);
		holder.iv_activity_type1.setVisibility(View.GONE);
		if (product.getActivityList() != null && product.getActivityList().size() > 0) {
			Utils.setproductState(product.getActivityList().get(0).getActivityType(), holder.iv_activity_type);
			if (product.getActivityList().size() > 1) {
				Utils.setproductState(product.getActivityList().get(1).getActivityType(), holder.iv_activity_type1);
			}
		}
		// Set in both directions so that the banner of a recycled row never carries over.
		holder.tv_activity_ad.setVisibility(product.isActivityImgShow() ? View.VISIBLE : View.GONE);
		// Replaced on each bind, so a tap opens the product last bound to this row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JXActionUtil.startProductDetailInfoActivity(context, product.getProductID());
			}
		});
		return convertView;
	}

	class ViewHolder {
		/**
		 * Created only when a row is inflated, then read back from the tag on reuse.
		 */
		ImageView iv_product_image, iv_activity_type, iv_activity_type1;
		TextView tv_name, tv_price, tv_activity_ad;
	}
}
