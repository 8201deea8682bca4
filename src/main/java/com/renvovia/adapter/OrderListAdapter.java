/*
 * Binds each order to one list row. The status code picks the labels, colors and which panels
 * show; the products fill the image area and a colored item count; the pay sum fills the footer.
 * For status 1 the row reads a per-order cache of shipment responses. On a miss it shows a loading
 * text and starts a service request, and the callback stores a response or a placeholder and then
 * calls notifyDataSetChanged so the next bind finds the cache entry. A row tap opens the order
 * detail screen; the action button forwards status, order ID and position to the listener from
 * setGOButtonListener, which must be set before any button is tapped.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.ui.OrderDetailActivity;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.OrdersLogisticsTemplate;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.domain.OrdersTemplate;
import com.lorbeza.domain.WuLiuInfoTemplate;
import com.lorbeza.request.LogisticsSearchRequest;
import com.lorbeza.response.info_response;
import com.lorbeza.response.info_response.info;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends JXBaseAdapter<OrdersTemplate> {
	LayoutInflater inflater ;
	Context ctx;
	private GOButtonListener goButtonListener;
	/**
	 * Response cache keyed by order ID. Only the get_wuliu callbacks write to it and nothing here
	 * removes entries, so once an order has an entry, later binds of that row stop sending
	 * requests for it.
	 */
	Map<Long, info_response> wu_liu = new HashMap<>();
	
	/**
	 * The context is kept to inflate rows, read colors, load images through Glide and start the
	 * detail activity.
	 */
	public OrderListAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrdersTemplate item = getItem(position);
		final ViewHolder holder;
		// A holder is built only when a new row is inflated and is kept as the view's tag. A
		// recycled row keeps the text and visibility of whatever item it showed before, so every
		// branch below has to set each field it depends on.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_list_item, parent, false);
			holder.order_tv_state = (TextView) convertView.findViewById(R.id.order_tv_state);
			holder.order_tv_num = (TextView) convertView.findViewById(R.id.order_tv_num);
			holder.order_rl_result = (RelativeLayout) convertView.findViewById(R.id.order_rl_result);
			holder.order_tv_result = (TextView) convertView.findViewById(R.id.order_tv_result);
			holder.order_ll_info = (LinearLayout) convertView.findViewById(R.id.order_ll_info);
			holder.order_info_1 = (TextView) convertView.findViewById(R.id.order_info_1);
			holder.order_info_2 = (TextView) convertView.findViewById(R.id.order_info_2);
			holder.order_info_3 = (TextView) convertView.findViewById(R.id.order_info_3);
			holder.order_pro_pic = (ImageView) convertView.findViewById(R.id.order_pro_pic);
			holder.order_pro_name = (TextView) convertView.findViewById(R.id.order_pro_name);
			holder.order_pro_count = (TextView) convertView.findViewById(R.id.order_pro_count);
			holder.order_total_price = (TextView) convertView.findViewById(R.id.order_total_price);
			holder.order_bt_go = (TextView) convertView.findViewById(R.id.order_bt_go);
			holder.order_iv_tag = (ImageView) convertView.findViewById(R.id.order_iv_tag);
			holder.order_ll_morepic = (LinearLayout) convertView.findViewById(R.id.order_ll_morepic);
			holder.order_pro_pic2 = (ImageView) convertView.findViewById(R.id.order_pro_pic2);
			holder.order_pro_pic3 = (ImageView) convertView.findViewById(R.id.order_pro_pic3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Statuses 0 to 4 each set the state text, button text, text color and the visibility of
		// the info panel, result panel and tag image. Any other value leaves these as the recycled
		// row had them.
		final int status = item.getStatus();
		if (status == 0) {
			holder.order_tv_state.setText("待付款");
			holder.order_bt_go.setText("去付款");
			holder.order_tv_state.setTextColor(ctx.getResources().getColor(R.color.orderlist_paystate_red));

			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.GONE);
			holder.order_iv_tag.setVisibility(View.GONE);
			
		} else if (1 == status) {
			holder.order_tv_state.setText("待收货");
			holder.order_bt_go.setText("确认收货");
			holder.order_tv_state.setTextColor(ctx.getResources().getColor(R.color.orderlist_paystate_red));

			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.VISIBLE);
			// This runs after the result panel is made visible, so handleWuliuInfo can still
			// switch to the info panel when cached shipment entries exist.
			handleWuliuInfo(holder,item);
			holder.order_iv_tag.setVisibility(View.GONE);
			
		}else if (2 == status) {
			holder.order_tv_state.setText("待评价");
			holder.order_bt_go.setText("去评价");
			holder.order_tv_state.setTextColor(ctx.getResources().getColor(R.color.orderlist_paystate_red));

			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.GONE);
			holder.order_iv_tag.setVisibility(View.GONE);
			
		}else if (3 == status) {
			holder.order_tv_state.setText("已完成");
			holder.order_tv_state.setTextColor(Color.BLACK);
			holder.order_bt_go.setText("再次购买");
			
			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.GONE);
			holder.order_iv_tag.setVisibility(View.VISIBLE);
			
		}else if (4 == status) {
			holder.order_tv_state.setText("已取消");
			holder.order_tv_state.setTextColor(Color.BLACK);
			holder.order_bt_go.setText("再次购买");
			
			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.GONE);
			holder.order_iv_tag.setVisibility(View.GONE);
		}
		
		final Long orderID = item.getOrderID();
		// A null ID would otherwise become the text "null" through string concatenation, so a
		// blank is shown instead.
		if (orderID != null) {
			holder.order_tv_num.setText(orderID + "");
		}else{
			holder.order_tv_num.setText("");
		}
		
		// 产品配图,多个则有多图，最多显示3 个，标题只显示1个//
		List<OrdersProductTemplate> products = item.getOrdersProducts();
		// A null or empty product list skips this whole block, so the image, name and count views
		// keep their contents from the recycled row.
		if (products != null && products.size() > 0) {
			
			int size = products.size();
			// With two or more products the name is hidden and up to three images are drawn. For
			// example, two products hide the third image, and five products show only the first
			// three images.
			if (size > 1) {
				holder.order_pro_name.setVisibility(View.GONE);
				holder.order_ll_morepic.setVisibility(View.VISIBLE);
				
				OrdersProductTemplate ordersProductTemplate = products.get(0);
				String images = ordersProductTemplate.getImages();
				// A null image string skips the load, so the ImageView keeps any picture a
				// recycled row loaded.
				if (images != null) {
					String picUrl = Utils.getPicUrl(images);
					Glide.with(ctx).load(picUrl).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.order_pro_pic);
				}
				
				if (size >= 2) {
					OrdersProductTemplate ordersProductTemplate2 = products.get(1);
					String images2 = ordersProductTemplate2.getImages();
					if (images2 != null) {
						String picUrl = Utils.getPicUrl(images2);
						Glide.with(ctx).load(picUrl).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.order_pro_pic2);
					}
					holder.order_pro_pic3.setVisibility(View.GONE);
				}
				
				if (size >= 3) {
					OrdersProductTemplate ordersProductTemplate3 = products.get(2);
					String images3 = ordersProductTemplate3.getImages();
					if (images3 != null) {
						String picUrl = Utils.getPicUrl(images3);
						Glide.with(ctx).load(picUrl).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.order_pro_pic3);
					}
					holder.order_pro_pic3.setVisibility(View.VISIBLE);
				}
			}else{
				OrdersProductTemplate ordersProductTemplate = products.get(0);
				String formatName = ordersProductTemplate.getFormatName();
				holder.order_pro_name.setText(formatName);
				
				String images = ordersProductTemplate.getImages();
				if (images != null) {
					String picUrl = Utils.getPicUrl(images);
					Glide.with(ctx).load(picUrl).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(holder.order_pro_pic);
				}
				
				holder.order_ll_morepic.setVisibility(View.GONE);
				holder.order_pro_name.setVisibility(View.VISIBLE);
			}
			
			// 产品数量//
			int productNum = 0;
			// Adds up the quantity of every product. For example, quantities 2 and 3 give 5.
			for (int i = 0; i < products.size(); i++) {
				OrdersProductTemplate ordersProductTemplate = products.get(i);
				Integer quantity = ordersProductTemplate.getQuantity();
				productNum += quantity;
			}
			// For productNum 12, start is 1, end is 3 and len is 6, so the digits at offsets 1 to
			// 3 are red and the text around them is black.
			SpannableStringBuilder style=new SpannableStringBuilder("共"+productNum+"件商品"); 
			int start = "共".length();
			int end = ("共"+productNum).length();
			int len = ("共"+productNum+"件商品").length();
			style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			style.setSpan(new ForegroundColorSpan(Color.BLACK), end, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			holder.order_pro_count.setText(style);
		}
		
		// 合计//
		BigDecimal paySum = item.getPaySum();
		if (paySum != null) {
			// The prefix is colored gray and the amount after it black, with the offsets taken
			// from the lengths of the prefix strings.
			SpannableStringBuilder style=new SpannableStringBuilder("合计:  ¥"+paySum); 
			int start = "合计: ¥".length();
			int len = ("合计: ¥"+paySum).length();
			style.setSpan(new ForegroundColorSpan(Color.GRAY), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			style.setSpan(new ForegroundColorSpan(Color.BLACK), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			holder.order_total_price.setText(style);
		}else{
			holder.order_total_price.setText("");
		}
		
		// Both listeners are set again on every bind so their closures capture this row's orderID,
		// status and position, not those of the item the view showed before.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, OrderDetailActivity.class);
				intent.putExtra("orderID", orderID);
				ctx.startActivity(intent);
			}
		});
		
		holder.order_bt_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goButtonListener.goAction(status,orderID,position);
			}
		});
		
		return convertView;
	}
	
	public void setGOButtonListener(GOButtonListener l){
		goButtonListener = l;
	}
	
	/**
	 * Receives action-button taps with the row's status code, its order ID (which can be null) and
	 * its list position.
	 */
	public interface GOButtonListener{
		void goAction(int status,Long orderID,int pos);
	}
	
	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	static class ViewHolder{
		TextView order_tv_state;
		TextView order_tv_num;
		RelativeLayout order_rl_result;
		TextView order_tv_result;
		LinearLayout order_ll_info;
		TextView order_info_1;
		TextView order_info_2;
		TextView order_info_3;
		ImageView order_pro_pic;
		TextView order_pro_name;
		TextView order_pro_count;
		TextView order_total_price;
		TextView order_bt_go;
		ImageView order_iv_tag;
		LinearLayout order_ll_morepic;
		ImageView order_pro_pic2;
		ImageView order_pro_pic3;
	}
	
	/**
	 * Chooses one of three states. A cached response with list entries shows the info panel with
	 * the last entry's process text and date, plus the express name and code. A cached response
	 * without entries shows the result panel with a notified-shipping message. No cache entry
	 * shows a loading message and starts a request.
	 */
	private void handleWuliuInfo(ViewHolder holder,OrdersTemplate item) {
		final Long orderID = item.getOrderID();
		if (wu_liu .containsKey(orderID)) {
			info_response info_response = wu_liu.get(orderID);
			info info = info_response.getInfo();
			if (info.getList() != null && info.getList().size() > 0) {
				holder.order_ll_info.setVisibility(View.VISIBLE);
				holder.order_rl_result.setVisibility(View.GONE);
				holder.order_info_1.setText(((WuLiuInfoTemplate) info.getList().get(info.getList().size()-1)).getProcess());
				holder.order_info_2.setText(((WuLiuInfoTemplate) info.getList().get(info.getList().size()-1)).getCdate());
				holder.order_info_3.setText("信息来源："+info.getExpressName()+" 单号："+info.getExpressCode());
			}else{
				holder.order_ll_info.setVisibility(View.GONE);
				holder.order_rl_result.setVisibility(View.VISIBLE);
				holder.order_tv_result.setText("已通知物流公司发货");
			}
		}else{
			holder.order_ll_info.setVisibility(View.GONE);
			holder.order_rl_result.setVisibility(View.VISIBLE);
			holder.order_tv_result.setText("正在获取物流信息");
			// When the callback runs it calls notifyDataSetChanged, which rebinds the row so that
			// it reaches the cached branch above.
			get_wuliu(item);
		}
	}

	/**
	 * Builds the search request from the order's first logistics entry. With no entries it uses an
	 * empty template.
	 */
	private void get_wuliu(final OrdersTemplate item) {
		final Long orderID = item.getOrderID();
		OrdersLogisticsTemplate ordersLogisticsTemplate ;
		if (item.getOrdersLogisticsList()!=null && !item.getOrdersLogisticsList().isEmpty()) {
			// 只取第一个物流单
			ordersLogisticsTemplate  = (OrdersLogisticsTemplate) item.getOrdersLogisticsList().get(0);
		} else {
			ordersLogisticsTemplate = new OrdersLogisticsTemplate();
		}
		String LogisticsNum = ordersLogisticsTemplate.getLogisticsNum();
		Integer expressID = ordersLogisticsTemplate.getExpressID();
		// An empty tracking number or a non-positive express ID is replaced with "" and -1, so the
		// request is still sent and the callback can store a placeholder.
		if (TextUtils.isEmpty(LogisticsNum) || expressID <= 0) {
			LogisticsNum = "";
			expressID = -1;
		}
		LogisticsSearchRequest req = new LogisticsSearchRequest();
		req.setCode(LogisticsNum);
		req.setExpressId(expressID);
		RENVOVIA.getService().getWuLiuInfo(req, new CallBack<info_response>() {
			
			@Override
			public void onSuccess(info_response t) {
				// A response is cached only when it is non-null and has an express code. Otherwise
				// a placeholder is cached, so in either case the order gets an entry.
				if (t != null && t.getInfo().getExpressCode() != null) {
					wu_liu.put(orderID, t);
				}else{
					//查不到物流信息
					wu_liu.put(orderID, get_a_info_response(orderID,item.getPaymentMethodID().shortValue()));
				}
				notifyDataSetChanged();
			}
			
			@Override
			public void onError(WaspError error) {
				// Failures also cache a placeholder, so a failed order is not requested again on
				// later binds.
				wu_liu.put(orderID, get_a_info_response(orderID,item.getPaymentMethodID().shortValue()));
				notifyDataSetChanged();
			}
		});
	}

	// 获取一个非空的info_response对象//
	protected info_response get_a_info_response(long orderID, int paymentMethodID) {
		info_response tmp = new info_response();
		info info = new info();
		info.setExpressCode("暂无");
		info.setExpressId(paymentMethodID);
		info.setExpressName("正在打包发货中...");
		tmp.setInfo(info);
		return tmp;
	}

}
