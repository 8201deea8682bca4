/*
 * Binds each CouponListTemplate to a coupon_card_item row and reuses inflated rows through a
 * ViewHolder kept in the view tag. The adapter-wide type picks between the normal card and a
 * grayed card, whose marker image then depends on each item's own type. The isCart flag, together
 * with last_select_index, decides whether a row shows the selection overlay; nothing in this class
 * changes that index after construction.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.CouponListTemplate;

public class MineCouponCardAdapter extends JXBaseAdapter<CouponListTemplate>{
	LayoutInflater inflater;
	Context ctx;
	/**
	 * Type 1 renders the grayed card with a used or expired marker; any other value renders the
	 * normal card with no marker.
	 */
	int type = 0;
	final int SELECT_TAG = 9;
	/**
	 * -1 matches no list position, so no row shows the selection overlay while it keeps this
	 * value.
	 */
	int last_select_index = -1;
	boolean isCart = false;
	
	public MineCouponCardAdapter(Context ctx, int type, boolean isCart){
		inflater=LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.type = type;
		this.isCart = isCart;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Inflating against parent with false gives the row the list's layout params without
			// attaching it; the lookups below run once per new row, not on every bind.
			convertView=inflater.inflate(R.layout.coupon_card_item,parent,false);
			holder=new ViewHolder();
			holder.rl_card_bg = convertView.findViewById(R.id.rl_card_bg);
			holder.coupon_val=(TextView)convertView.findViewById(R.id.coupon_val);
			holder.coupon_name=(TextView)convertView.findViewById(R.id.coupon_name);
			holder.coupon_detail=(TextView)convertView.findViewById(R.id.coupon_detail);
			holder.end_time=(TextView)convertView.findViewById(R.id.end_time);
			holder.card_marker=(ImageView)convertView.findViewById(R.id.card_marker);
			holder.ll_card_select = (LinearLayout)convertView.findViewById(R.id.ll_card_select);
			convertView.setTag(holder);
		}
		
		CouponListTemplate item = getItem(position);
		holder=(ViewHolder)convertView.getTag();
		
		if(type == 1){
			holder.rl_card_bg.setBackgroundResource(R.drawable.coupon_gray);
			holder.card_marker.setVisibility(View.VISIBLE);
			// Item type 1 shows the used marker, 2 the expired marker, and any other value hides
			// the marker.
			if(item.getType() == 1){
				holder.card_marker.setImageResource(R.drawable.card_marker_used);
			}else if(item.getType() == 2){
				holder.card_marker.setImageResource(R.drawable.card_marker_out_of_time);
			}else{
				holder.card_marker.setVisibility(View.GONE);
			}
		}else{
			holder.card_marker.setVisibility(View.GONE);
		}
		
		holder.coupon_val.setText("￥"+item.getPreferential());
		// Concatenating with "" turns a null type name into the text "null" instead of throwing.
		holder.coupon_name.setText(""+item.getTypeName());
		holder.coupon_detail.setText(item.getTitle());
		holder.end_time.setText("有效期至："+Utils.timestampToString(item.getEndTime()));
		
		// Visibility is set in every branch because a recycled row may still show the overlay from
		// the position it displayed before.
		if(isCart){	
			if(position==last_select_index){
				holder.ll_card_select.setVisibility(View.VISIBLE);
			}else{
				holder.ll_card_select.setVisibility(View.GONE);
			}
		}else{
			holder.ll_card_select.setVisibility(View.GONE);
		}

		
		return convertView;
	}


	static class ViewHolder{
		View rl_card_bg;
		TextView coupon_val;
		TextView coupon_name;
		TextView coupon_detail;
		TextView end_time;
		ImageView card_marker;
		LinearLayout ll_card_select;
	}
	
	
}
