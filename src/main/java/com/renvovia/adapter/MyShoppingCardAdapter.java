/*
 * Shows shopping cards with total, balance, card number, password and issue and expiry dates, and
 * in the normal list (type 0) lets the user choose one card by tapping it. It uses the same
 * selection scheme as the coupon card adapter. cardno holds a card already chosen in the cart, and
 * getView stores the position of the matching card in last_select_index. A click clears cardno,
 * toggles the index, posts a CardSelectedEvent (carrying null on deselect) and redraws all rows
 * through notifyDataSetChanged.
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
import com.renvovia.bean.CardSelectedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ShoppingCardListTemplate;

public class MyShoppingCardAdapter extends JXBaseAdapter<ShoppingCardListTemplate>{
	LayoutInflater inflater;
	Context ctx;
	int type = 0;
	/**
	 * -1 means no card is selected.
	 */
	int last_select_index = -1;
	boolean isCart = false;	//是否购物车选择卷
	/**
	 * Never null, because the constructor stores "" in place of null, so cardno.equals in getView
	 * cannot throw.
	 */
	String cardno = "";	//上次选的券
	
	public MyShoppingCardAdapter(Context ctx, int type, boolean isCart ,String selectCardNo){
		inflater=LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.type = type;
		this.isCart = isCart;
		cardno = TextUtils.isEmpty(selectCardNo)?"":selectCardNo; //购物车点击过来，已选择的卡券
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.shopping_card_item,parent,false);
			holder=new ViewHolder();
			holder.rl_card_bg = convertView.findViewById(R.id.rl_card_bg);
			holder.total=(TextView)convertView.findViewById(R.id.total);
			holder.balance=(TextView)convertView.findViewById(R.id.balance);
			holder.start_time=(TextView)convertView.findViewById(R.id.start_time);
			holder.end_time=(TextView)convertView.findViewById(R.id.end_time);
			holder.card_no=(TextView)convertView.findViewById(R.id.card_no);
			holder.card_pwd=(TextView)convertView.findViewById(R.id.card_pwd);
			holder.card_marker=(ImageView)convertView.findViewById(R.id.card_marker);
			holder.ll_card_select = (LinearLayout)convertView.findViewById(R.id.ll_card_select);
			convertView.setTag(holder);
		}
		
		// The holder is read from the tag for both new and reused rows, since the branch above has
		// already set the tag on new rows.
		holder=(ViewHolder)convertView.getTag();
		final ShoppingCardListTemplate item = getItem(position);
		
		// Type 1 shows the invalid card background. Item type 1 marks the card used, 2 marks it
		// expired, and 3 or any other value hides the marker.
		if(type == 1){
			holder.rl_card_bg.setBackgroundResource(R.drawable.shopping_card_invalid);
			holder.card_marker.setVisibility(View.VISIBLE);
			switch(item.getType() ){
				case 1:
					holder.card_marker.setImageResource(R.drawable.card_marker_used);
					break;
				case 2:
					holder.card_marker.setImageResource(R.drawable.card_marker_out_of_time);
					break;
				case 3:
					holder.card_marker.setVisibility(View.GONE);
	       		 	break;
				default :
					holder.card_marker.setVisibility(View.GONE);
			}
		}else{
			holder.card_marker.setVisibility(View.GONE);
		}
		
		// Amounts are appended as returned by the item, with no number formatting here.
		holder.total.setText("总金额：￥"+item.getTotalAmount());
		holder.balance.setText("余额：￥"+item.getRemainingSum());
		holder.card_no.setText("购物卡卡号："+item.getCardNo());
		holder.card_pwd.setText("购物卡密码："+item.getCardPass());
		
		
		holder.start_time.setText("发放日期："+Utils.timestampToString(item.getStartTime()));
		holder.end_time.setText("有效期至："+Utils.timestampToString(item.getEndTime()));
		
		//已选卡券传入的cardno该字段有值
		if(isCart){
			// Example: cardno "C1" and position 2 holds card "C1", so that row shows the overlay
			// and last_select_index becomes 2, and a later tap on row 2 then deselects it. Outside
			// cart mode the overlay visibility is not set here, so it keeps its state from the
			// layout.
			if((position==last_select_index)||cardno.equals(item.getCardNo())){
				last_select_index=position;
				holder.ll_card_select.setVisibility(View.VISIBLE);
			}else{
				holder.ll_card_select.setVisibility(View.GONE);
			}
		}
		
		// Only type 0 rows respond to taps; other types get a null listener so a reused row
		// carries no handler.
		if(type == 0){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the preselected number stops that card from matching again after
					// the user picks another one.
					cardno="";
					// Tapping the selected card again deselects it and posts null; tapping another
					// card selects it and posts that card.
					if(last_select_index==position){
						last_select_index=-1;
						BusProvider.getDefault().post(new CardSelectedEvent(null));
					}else{
						last_select_index=position;
						BusProvider.getDefault().post(new CardSelectedEvent(item));
					}
					// Redraws all rows so that only the new selection shows the overlay.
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
		TextView total;
		TextView balance;
		TextView start_time;
		TextView end_time;
		TextView card_no;
		TextView card_pwd;
		ImageView card_marker;
		LinearLayout ll_card_select;
	}
}
