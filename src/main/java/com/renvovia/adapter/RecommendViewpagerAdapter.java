/*
 * Feeds a ViewPager with pages built in code: instantiateItem lays out one horizontal LinearLayout
 * of three inflated cells per group, adds it to the container and returns the page itself as the
 * key. isViewFromObject therefore compares identity, and destroyItem removes that same view. Each
 * filled cell shows the name, trade price and picture, and opens the product's detail page on tap.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.ArrayList;

/**
 * Recommended products, one page per group of three (the callers group them). A tap on a product
 * opens its detail page.
 */
public class RecommendViewpagerAdapter extends PagerAdapter {

	/**
	 * The number of cells each page lays out; it does not split the list into groups.
	 */
	private static final int PAGE_SIZE = 3;

	private ArrayList<ArrayList<ProductRecommendTemplate>> list;
	private Context context;

	public RecommendViewpagerAdapter(ArrayList<ArrayList<ProductRecommendTemplate>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// A group with more than three products shows only its first three.
		ArrayList<ProductRecommendTemplate> products = list.get(position);
		// A short last page keeps empty cells, so its products are as wide as on full pages.
		for (int i = 0; i < PAGE_SIZE; i++) {
			View cell = inflater.inflate(R.layout.item_recommend_viewpager, page, false);
			page.addView(cell);
			if (i >= products.size()) {
				// INVISIBLE rather than GONE, so the blank cell keeps its share of the row; for
				// example, groups of 3, 3 and 1 give three pages, the last with one product and
				// two blank cells.
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			// Final so that the click listener below captures this cell's product.
			final ProductRecommendTemplate product = products.get(i);
			((TextView) cell.findViewById(R.id.tv_recommend_name)).setText(product.getChineseName());
			((TextView) cell.findViewById(R.id.tv_recommend_price)).setText("￥" + product.getTradePrice());
			Glide.with(context).load(Utils.getPicUrl(product.getImages())).placeholder(R.drawable.detonation_position)
					.error(R.drawable.detonation_position).into((ImageView) cell.findViewById(R.id.iv_recommend_image));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JXActionUtil.startProductDetailInfoActivity(context, product.getProductID());
				}
			});
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
