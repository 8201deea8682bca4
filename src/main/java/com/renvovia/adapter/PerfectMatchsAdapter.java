/*
 * RecyclerView adapter for a list of products passed in at construction. Each row shows an image,
 * a name combined from brand, Chinese name and specifications, a longer description, the price and
 * a saving text. It also shows a 1-based rank number in bold italic whose color depends on
 * position. Tapping a row opens the product detail screen for that item's product ID. The list is
 * held by reference, so whoever changes it must call the adapter's notify methods.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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

/**
 * 完美搭配的Adapter
 */
public class PerfectMatchsAdapter extends RecyclerView.Adapter<PerfectMatchsAdapter.PMHolder> {

	Context ctx;
	List<JustPhoneProductTemplate> list;
	LayoutInflater inflater;

	public PerfectMatchsAdapter(Context c, List<JustPhoneProductTemplate> list) {
		this.ctx = c;
		this.list = list;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public PMHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.from(ctx).inflate(R.layout.d12_activity_taocan, null);
		PMHolder holder = new PMHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(PMHolder pmHolder, final int position) {
		final JustPhoneProductTemplate jpItem = list.get(position); //当前位置的item的数据

		Glide.with(ctx).load(Utils.getPicUrl(jpItem.getImages())).placeholder(R.drawable.list_position)
				.error(R.drawable.list_position).into(pmHolder.iv_d12_pic);
		pmHolder.tv_d12_product.setText(jpItem.getBrandName() + " " + jpItem.getChineseName() + " " + jpItem.getSpecifications());
		pmHolder.tv_d12_contains.setText(jpItem.getLongName());
		pmHolder.tv_d12_prices.setText(jpItem.getMobilePrice()+"");
		pmHolder.tv_d12_more.setText("省" + jpItem.getSavePrice() + "元");

		int color;
		// Positions 0, 1 and 2 each get their own color, and every later position shares the
		// fourth color.
		if (position == 0) {
			color = ctx.getResources().getColor(R.color.d12_item1);
		} else if (position == 1) {
			color = ctx.getResources().getColor(R.color.d12_item2);
		} else if (position == 2) {
			color = ctx.getResources().getColor(R.color.d12_item3);
		} else {
			color = ctx.getResources().getColor(R.color.d12_item4);
		}

		pmHolder.tv_d12_item.setTextColor(color);
		// The rank is position + 1. For position 9 the text is "10": the first span bolds only "1"
		// and the second makes both characters bold italic.
		SpannableStringBuilder style = new SpannableStringBuilder(position + 1 + "");// 创建一个SpannableString对象
		String str = style.toString();
		// 加粗
		style.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置字体样式为粗斜体
		style.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pmHolder.tv_d12_item.setText(style);

		// The listener is set again on each bind so that it captures this position's item rather
		// than a recycled one.
		pmHolder.d12_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JXActionUtil.startProductDetailInfoActivity(ctx,jpItem.getProductID());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class PMHolder extends RecyclerView.ViewHolder {
		RelativeLayout d12_item;
		ImageView iv_d12_pic;
		TextView tv_d12_product;
		TextView tv_d12_contains;
		TextView tv_d12_prices;
		TextView tv_d12_more;
		TextView tv_d12_item;

		public PMHolder(View itemView) {
			super(itemView);
			d12_item = (RelativeLayout) itemView.findViewById(R.id.d12_item);
			iv_d12_pic = (ImageView) itemView.findViewById(R.id.iv_d12_pic);
			tv_d12_product = (TextView) itemView.findViewById(R.id.tv_d12_product);
			tv_d12_contains = (TextView) itemView.findViewById(R.id.tv_d12_contains);
			tv_d12_prices = (TextView) itemView.findViewById(R.id.tv_d12_prices);
			tv_d12_more = (TextView) itemView.findViewById(R.id.tv_d12_more);
			tv_d12_item = (TextView) itemView.findViewById(R.id.tv_d12_item);
		}
	}
}
