/*
 * Shows CouponChoseTemplate coupons as cards and, in the normal list (type 0), lets the user
 * choose one by tapping it. The choice lives in last_select_index and in coupon_code, the code of
 * a coupon chosen earlier. getView turns a row whose code matches coupon_code into
 * last_select_index. A click clears coupon_code, toggles the index, posts a CouponSelectedEvent on
 * the bus (carrying null on deselect) and calls notifyDataSetChanged so all rows redraw with the
 * new overlay state. The overlay itself appears only when isCart is true.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.CouponSelectedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.CouponChoseTemplate;

public class MyCouponCardAdapter extends JXBaseAdapter<CouponChoseTemplate>{
	LayoutInflater inflater;
	Context ctx;
	int type = 0;
	/**
	 * -1 means no row is selected; a click or a code match sets it to a list position.
	 */
	int last_select_index = -1;
	boolean isCart = false;	//是否购物车选择卷
	/**
	 * Never null, because both constructors store "" in place of null, so the equals call in
	 * getView cannot throw.
	 */
	String coupon_code = "";	//上次选的券
	
	public MyCouponCardAdapter(Context ctx, int type, boolean isCart){
		inflater=LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.type = type;
		this.isCart = isCart;
		coupon_code = "";
	}
	public MyCouponCardAdapter(Context ctx, int type, boolean isCart,String coupon_code){
		inflater=LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.type = type;
		this.isCart = isCart;
		// TextUtils.isEmpty treats null and "" alike, so both become "".
		this.coupon_code = TextUtils.isEmpty(coupon_code)?"":coupon_code;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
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
		
		final CouponChoseTemplate item = getItem(position);
		holder=(ViewHolder)convertView.getTag();
		
		if(type == 1){
			holder.rl_card_bg.setBackgroundResource(R.drawable.coupon_gray);
			holder.card_marker.setVisibility(View.VISIBLE);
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
		holder.coupon_name.setText(""+item.getTitle());
		holder.coupon_detail.setText(item.getProductInfo());
		holder.end_time.setText("有效期至："+Utils.timestampToString(item.getEndTime()));
		if(isCart){	

			// A coupon chosen earlier is recognised by its code, and its position is stored so
			// that a later tap on that row deselects it. Example: coupon_code "A" and row 3 holds
			// code "A", so row 3 shows the overlay and last_select_index becomes 3. A null coupon
			// code on the item gives false here.
			if((position==last_select_index)||coupon_code.equals(item.getCouponCode())){
				last_select_index=position;
				holder.ll_card_select.setVisibility(View.VISIBLE);
			}else{
				holder.ll_card_select.setVisibility(View.GONE);
			}
		}else{
			holder.ll_card_select.setVisibility(View.GONE);
		}
		
		// Only type 0 rows respond to taps; other types set a null listener so a reused row
		// carries no handler.
		if(type == 0){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the earlier code stops that coupon from matching again on redraw;
					// otherwise it and the newly tapped row could both show the overlay.
					coupon_code="";
					// Tapping the already selected row clears the selection and posts an event
					// with null; tapping any other row selects it and posts that item.
					if(last_select_index==position){
						last_select_index=-1;
						BusProvider.getDefault().post(new CouponSelectedEvent(null));
					}else{
						last_select_index=position;
						BusProvider.getDefault().post(new CouponSelectedEvent(item));
					}
					// Redraws every visible row, so the old row hides its overlay and the new one
					// shows it.
					notifyDataSetChanged();
				}
			});
		}else{
			convertView.setOnClickListener(null);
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
