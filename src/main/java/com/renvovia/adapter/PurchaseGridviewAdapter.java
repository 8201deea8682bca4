/*
 * Binds rush-sale products to RecyclerView cells. onCreateViewHolder inflates a grid cell and
 * caches its views in ViewHolder, and onBindViewHolder fills the prices, loads the image with
 * Glide and opens the product detail screen when the image is tapped. The adapter keeps the same
 * list object it was given, so the caller's later changes show up in getItemCount.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.RushProductTemplate;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PurchaseGridviewAdapter extends RecyclerView.Adapter {

	private Context mContext;

	private ArrayList<RushProductTemplate> mlist;

	private LayoutInflater inflater;

	public PurchaseGridviewAdapter(ArrayList<RushProductTemplate> list, Context context) {

		// Appends the last element again, so A,B,C becomes A,B,C,C and four cells show. This
		// changes the caller's own list, and an empty list throws IndexOutOfBoundsException from
		// get(-1).
		list.add(list.get(list.size() - 1));
		this.mlist = list;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when rows are inserted or removed
		// before it.
		return position;
	}

	@Override
	public int getItemCount() {
		return mlist.size();
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View convertView = inflater.inflate(R.layout.purchase_gridview_item, null);
		
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		final ViewHolder holder=	(ViewHolder)viewHolder;
		final RushProductTemplate bean = mlist.get(position);
			holder.purchase_product_linear.setVisibility(View.VISIBLE);
			if (holder.home_seemore != null) {
				holder.home_seemore.setVisibility(View.GONE);
			}
			holder.product_price.setText(String.valueOf(bean.getTradePrice()));
			holder.market_price.setText(String.valueOf(bean.getMarketPrice()));
			

			// The same placeholder drawable covers both the loading state and a failed load.
			Glide.with(mContext)
			.load(CartTool.getPicUrl(bean.getImages()))
			.placeholder(R.drawable.home_placeholder)
			.error(R.drawable.home_placeholder)
			.into(holder.rush_product_image);

		holder.rush_product_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// bean is final and captured at bind time, so a recycled cell opens the product it
				// was last bound to.
				JXActionUtil.startProductDetailInfoActivity(mContext, bean.getDataID());
			}
		});

	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout purchase_product_linear;
		ImageView rush_product_image;
		TextView product_price;
		TextView market_price;
		ImageView home_seemore;

		public ViewHolder(View itemView) {
			super(itemView);
			
			purchase_product_linear = (LinearLayout) itemView.findViewById(R.id.purchase_product_linear);
			rush_product_image = (ImageView) itemView.findViewById(R.id.rush_product_image);
			product_price = (TextView) itemView.findViewById(R.id.product_price);
			market_price = (TextView) itemView.findViewById(R.id.market_price);
			// The strike-through is set once per holder, so every market price shown in this cell
			// is crossed out.
			market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

	}

}
