/*
 * RecyclerView adapter for phone-only product offers. Each row shows the product image loaded with
 * Glide and a name made of the brand, Chinese name and specification. It also shows the mobile
 * price, the trade price struck through and the saving in bold. Tapping the row opens the product
 * detail screen for that product. The list given to the constructor is read on every bind and
 * every count.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.JustPhoneProductTemplate;

import java.util.List;

public class JustForPhoneAdapter extends RecyclerView.Adapter<JustForPhoneAdapter.JFPHolder> {
	Context ctx;
	LayoutInflater inflater;
	List<JustPhoneProductTemplate> list;

	public JustForPhoneAdapter(Context context, List<JustPhoneProductTemplate> list) {
		this.ctx = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public JFPHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.d12_justfor_phone, null);
		JFPHolder holder = new JFPHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(JFPHolder pmHolder, int position) {
		final JustPhoneProductTemplate jpItem = list.get(position);
		// The same placeholder drawable is shown while loading and when loading fails, so a row
		// never stays blank.
		Glide.with(ctx).load(Utils.getPicUrl(jpItem.getImages()))

				.placeholder(R.drawable.list_position).error(R.drawable.list_position).into(pmHolder.iv_d12_pic);

		// The parts are joined with single spaces; a null part would show as the text "null".
		pmHolder.tv_d12_product.setText(jpItem.getBrandName() + " " + jpItem.getChineseName() + " "
				+ jpItem.getSpecifications());
		pmHolder.tv_d12_contains.setText(jpItem.getLongName());
		pmHolder.tv_d12_prices.setText(jpItem.getMobilePrice() + "");
		// setFlags replaces all paint flags, so anti-aliasing is set again together with
		// strike-through.
		pmHolder.tv_d12_prices1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		pmHolder.tv_d12_prices1.setText("¥ " + jpItem.getTradePrice());
		// The saving is followed by "元" and bolded over its full length. For example, 15 gives
		// "15元" with the span covering 0 to 3.
		SpannableStringBuilder style = new SpannableStringBuilder(jpItem.getSavePrice() + "元");
		String s = style.toString();
		style.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pmHolder.tv_d12_itemh.setText(style);
		// jpItem is final, so the click listener captured here opens the product bound to this
		// row.
		pmHolder.d12_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JXActionUtil.startProductDetailInfoActivity(ctx, jpItem.getProductID());
			}
		});
	}

	@Override
	public int getItemCount() {
		// The list must not be null, since its size is read directly.
		return list.size();
	}

	/**
	 * Looks up every row view once, when the holder is created, so that binding only sets values.
	 */
	class JFPHolder extends RecyclerView.ViewHolder {
		RelativeLayout d12_item;
		ImageView iv_d12_pic;
		TextView tv_d12_product, tv_d12_contains, tv_d12_prices, tv_d12_prices1, tv_d12_itemh;

		public JFPHolder(View itemView) {
			super(itemView);
			d12_item = (RelativeLayout) itemView.findViewById(R.id.d12_itemh);
			iv_d12_pic = (ImageView) itemView.findViewById(R.id.iv_d12_pich);
			tv_d12_product = (TextView) itemView.findViewById(R.id.tv_d12_producth);
			tv_d12_contains = (TextView) itemView.findViewById(R.id.tv_d12_containsh);
			tv_d12_prices = (TextView) itemView.findViewById(R.id.tv_d12_pricesh);
			tv_d12_prices1 = (TextView) itemView.findViewById(R.id.tv_d12_pricesh1);
			tv_d12_itemh = (TextView) itemView.findViewById(R.id.tv_d12_itemh);
		}
	}

}
