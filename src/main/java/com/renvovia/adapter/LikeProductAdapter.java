/*
 * Lays out a list of products two per row, so each row holds a left cell and a right cell. For a
 * list of n products the row count is n/2 rounded up. Row r binds product 2r to the left cell and
 * product 2r+1 to the right cell. When n is odd, the right cell of the last row is hidden. Tapping
 * either cell opens that product's detail screen through JXActionUtil. Row views are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ProductGuessTemplate;

import java.util.List;

public class LikeProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Backing list, read in pairs. Because of that, getCount and getView depend on its size and
	 * order.
	 */
	private List<ProductGuessTemplate> mlist;
	
	public LikeProductAdapter(List<ProductGuessTemplate> list,final Context context) {
		super();
		this.mlist=list;
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// Rounds n/2 up, so 6 products give 3 rows, 7 products give 3+1=4 rows, and an empty list
		// gives 0 rows.
		return mlist.size()%2==0?mlist.size()/2:(mlist.size()/2+1);
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the ten child views of one row, left and right halves, so that a recycled row does
	 * not repeat the findViewById lookups.
	 */
	class ViewHolder{
		RelativeLayout like_prodcut_relative_left;
		RelativeLayout like_prodcut_relative_right;
		ImageView like_product_image_left;
		ImageView like_product_image_right;
		TextView like_prodcut_name_left;
		TextView like_prodcut_name_right;
		TextView product_price_left;
		TextView product_price_right;
		TextView market_price_left;
		TextView market_price_right;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Only a new row is inflated and looked up. The holder is then stored as the view's
			// tag, which the else branch reads back when the ListView hands over a recycled view.
			convertView = inflater.inflate(R.layout.like_product_item, null);
			holder.like_prodcut_relative_left=(RelativeLayout)convertView.findViewById(R.id.like_prodcut_relative_left);
			holder.like_prodcut_relative_right=(RelativeLayout)convertView.findViewById(R.id.like_prodcut_relative_right);
			holder.like_product_image_left=(ImageView)convertView.findViewById(R.id.like_product_image_left);
			holder.like_product_image_right=(ImageView)convertView.findViewById(R.id.like_product_image_right);
			holder.like_prodcut_name_left=(TextView)convertView.findViewById(R.id.like_prodcut_name_left);
			holder.like_prodcut_name_right=(TextView)convertView.findViewById(R.id.like_prodcut_name_right);
			holder.product_price_left=(TextView)convertView.findViewById(R.id.product_price_left);
			holder.product_price_right=(TextView)convertView.findViewById(R.id.product_price_right);
			holder.market_price_left=(TextView)convertView.findViewById(R.id.market_price_left);
			holder.market_price_right=(TextView)convertView.findViewById(R.id.market_price_right);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The left cell always reads index position*2. That index exists for every row up to
		// getCount()-1, since getCount rounds up.
		final ProductGuessTemplate bean = mlist.get(position*2);
		// The image URL comes from CartTool.getPicUrl on the product's images. One drawable serves
		// as both the placeholder and the error image.
		Glide.with(mContext).load(CartTool.getPicUrl(bean.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.like_product_image_left);
		// The title joins brand, Chinese name and specification with no separator between them.
		holder.like_prodcut_name_left.setText(bean.getBrandName()+bean.getChineseName()+bean.getSpecifications());
		holder.product_price_left.setText(String.valueOf(bean.getMobilePrice()));
		holder.market_price_left.setText("¥"+bean.getMarketPrice());
		// The market price is drawn struck through next to the mobile price.
		holder.market_price_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		// The listener is reattached on every bind, so a recycled row opens the product it now
		// shows, held in the final bean.
		holder.like_prodcut_relative_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JXActionUtil.startProductDetailInfoActivity(mContext, bean.getProductID());
			}
		});
		
		//右边数据
		if(mlist.size()%2==1&&position==getCount()-1){
			// Only the last row of an odd-length list takes this branch. For example, with 5
			// products row 2 shows index 4 on the left, and index 5 does not exist. The right cell
			// is disabled and made INVISIBLE, so its space stays reserved.
			holder.like_prodcut_relative_right.setEnabled(false);
			holder.like_prodcut_relative_right.setVisibility(View.INVISIBLE);
		}else{
			// Visibility and the enabled state are set again here because a recycled row may have
			// been the hidden last row.
			holder.like_prodcut_relative_right.setVisibility(View.VISIBLE);
			holder.like_prodcut_relative_right.setEnabled(true);
			// The right cell reads index position*2+1.
			final ProductGuessTemplate bean01 = mlist.get(position*2+1);
			Glide.with(mContext).load(CartTool.getPicUrl(bean01.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.like_product_image_right);
			holder.like_prodcut_name_right.setText(bean01.getBrandName()+bean01.getChineseName()+bean01.getSpecifications());
			holder.product_price_right.setText(String.valueOf(bean01.getMobilePrice()));
			holder.market_price_right.setText("¥"+bean01.getMarketPrice());
			holder.market_price_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			holder.like_prodcut_relative_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JXActionUtil.startProductDetailInfoActivity(mContext, bean01.getProductID());
				}
			});
		}
		
		return convertView;
	}

}
