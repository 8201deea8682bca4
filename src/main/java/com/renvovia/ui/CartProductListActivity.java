/*
 * Shows the selected items of a shopping cart as a read-only expandable list, split into parts by
 * product type. onCreate takes the cart from the launching intent. initData calls makeData to sort
 * the selected products into small-quantity, group-buy and bulk parts, then hands the result to
 * CartProductListAdapter together with the incoming cart's quantity. Every part is expanded at
 * start and group clicks are consumed, so the parts stay open. The first group row also serves as
 * a header that shows the total item count.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.response.CartListGetResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CartProductListActivity extends JXBaseAct {
	
	CartListGetResponse cartListGetResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cart is assigned before super.onCreate so the field is already in place for any
		// setup the base class runs from its onCreate; initData and makeData both read it.
		cartListGetResponse = (CartListGetResponse) getIntent().getSerializableExtra("cart");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate( R.layout.act_cart_product_list, null);
	}
	
	ExpandableListView listview;

	@Override
	protected void initView() {
		listview = (ExpandableListView) findViewById(R.id.exp_list);
		// Groups can never be collapsed, so the default expand/collapse arrow is removed.
		listview.setGroupIndicator(null);
		
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mMiddleTv.setText("商品清单");
		tb.mRightTv2.setVisibility(View.GONE);
	}

	/**
	 * Holds the regrouped copy built by makeData; the adapter reads only its part list from it.
	 */
	CartListGetResponse lst;

	
	@Override
	protected void initData() {
		makeData();
		hideLoadingView();
		hideEmptyView();
		// The header count comes from the incoming cart's quantity, not from the count that
		// makeData stores in lst.
		CartProductListAdapter adapter = new CartProductListAdapter(this, lst, cartListGetResponse.getQuantity());
		listview.setAdapter(adapter);
		
		// Expands every part up front because onGroupClick below blocks the user from expanding
		// them.
		for (int i = 0; i < lst.getPartTemplates().size(); i++) {
			listview.expandGroup(i);
		}
		
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the tap, so a group row never toggles its children.
				return true;
			}
		});
	}

	private void makeData() {
		lst = new CartListGetResponse();
		
		List<CartPartTemplate> partTemplates = new ArrayList<>();
		CartPartTemplate small = new CartPartTemplate();//小量
		CartPartTemplate group = new CartPartTemplate();//团购
		CartPartTemplate big = new CartPartTemplate();//大宗
		
		lst.setPartTemplates(partTemplates);
		
		List<CartProductTemplate> prds = CartTool.getSelectedProductsFromCart(cartListGetResponse);
		int count = 0;
		for (CartProductTemplate item : prds) {
			// Type codes map as 0 to the small part, 1 to the bulk part and 2 to the group-buy
			// part, so a product of type 1 lands in big.
			switch (item.getType()) {
			case 0://small
				small.addCartProductTemplates(item);
				break;
			case 1:
				big.addCartProductTemplates(item);
				break;
			case 2:
				group.addCartProductTemplates(item);
				break;
			}
			// The counter rises once per selected product, including a product whose type matches
			// no case and so is placed in no part.
			count++;
		}
		// Empty parts are left out, and parts are always added in the order small, group-buy,
		// bulk. For example, one small item plus two bulk items give the groups [small(1),
		// big(2)], and the small part carries the header.
		if (small.getCartProductTemplates().size() > 0)
			partTemplates.add(small);
		if (group.getCartProductTemplates().size() > 0)
			partTemplates.add(group);
		if (big.getCartProductTemplates().size() > 0)
			partTemplates.add(big);

		lst.setQuantity(count);
	
	}


	/**
	 * Adapter over the part list: each part is a group and its products are the children.
	 */
	@SuppressLint("InflateParams")
	class CartProductListAdapter extends BaseExpandableListAdapter {
		Context ctx;
		LayoutInflater inflater;
		CartListGetResponse cartList;
		List<CartPartTemplate> group;
		int count;

		public CartProductListAdapter(Context ctx, CartListGetResponse cartList, int count) {
			super();
			this.ctx = ctx;
			inflater = LayoutInflater.from(ctx);
			this.cartList = cartList;
			this.group = cartList.getPartTemplates();
			// The count is kept only for the header text in getGroupView.
			this.count = count;
		}

		@Override
		public int getGroupCount() {
			// A null part list yields zero groups instead of failing.
			return group == null ? 0 : group.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return group.get(groupPosition).getCartProductTemplates().size();
		}

		@Override
		public CartPartTemplate getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public CartProductTemplate getChild(int groupPosition, int childPosition) {
			return getGroup(groupPosition).getCartProductTemplates().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are child positions, so they repeat from one group to the next.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// convertView is ignored, and a new row is inflated on every call. Because of this, a
			// header row and a plain group row are never swapped by recycling. The header takes
			// group 0, which is whichever part came first in makeData.
			View groupView = null;
			// the first group carries the header with the total product count
			if (groupPosition == 0) {
				groupView = inflater.inflate(R.layout.cart_product_list_header, null);
				TextView productCount = (TextView) groupView.findViewById(R.id.prd_count);
				productCount.setText("共" + count + "件商品");
			} else
				groupView = inflater.inflate(R.layout.cart_product_list_item_group, parent, false);
			return groupView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// The row views are looked up once, when the row is inflated; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cart_product_list_item, parent, false);

				ChildViewHolder holder = new ChildViewHolder();

				holder.prd_type = (ImageView) convertView.findViewById(R.id.prd_type);
				holder.prd_pic = (ImageView) convertView.findViewById(R.id.prd_pic);
				holder.prd_name = (TextView) convertView.findViewById(R.id.prd_name);
				holder.prd_price = (TextView) convertView.findViewById(R.id.prd_price);
				holder.prd_count = (TextView) convertView.findViewById(R.id.prd_count);

				convertView.setTag(holder);
			}

			CartProductTemplate item = getChild(groupPosition, childPosition);

			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

			// The placeholder drawable shows while the image loads, and the same drawable replaces
			// an image that fails to load.
			Glide.with(ctx).load(getPicUrl(item)).placeholder(R.drawable.detonation_position)
			.error(R.drawable.detonation_position).into(holder.prd_pic);

			holder.prd_name.setText(item.getFormatName());
			// The price is shown as the yen sign followed by the trade price's toString text.
			holder.prd_price.setText("￥" + item.getTradePrice().toString());
			holder.prd_count.setText("x" + item.getQuantity());

			// Every branch sets the tag's visibility, because a recycled row may still show the
			// tag from an earlier position. For group-buy and bulk lines the tag shows only on the
			// first child.
			switch (item.getType()) {
			case 0:
				holder.prd_type.setVisibility(View.INVISIBLE);
				break;
			case 2://group
				holder.prd_type.setImageResource(R.drawable.cart_prd_tag_group);
				if (childPosition == 0)
					holder.prd_type.setVisibility(View.VISIBLE);
				else
					holder.prd_type.setVisibility(View.INVISIBLE);
				break;
			case 1://big
				holder.prd_type.setImageResource(R.drawable.cart_prd_tag_big);
				if (childPosition == 0)
					holder.prd_type.setVisibility(View.VISIBLE);
				else
					holder.prd_type.setVisibility(View.INVISIBLE);
				break;
			}

			return convertView;
		}

		/**
		 * The picture address is built by CartTool from the product.
		 */
		private String getPicUrl(CartProductTemplate item) {
			return CartTool.getProductPicUrl(item);
		}

		class ChildViewHolder {
			ImageView prd_type;
			ImageView prd_pic;
			TextView prd_name;
			TextView prd_price;
			TextView prd_count;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

	}
}
