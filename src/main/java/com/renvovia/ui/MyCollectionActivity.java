/*
 * Shows the user's saved products in a swipe-to-delete list, and lets each one be removed or added
 * to the cart through the remote service. The list is fetched from the service on every onResume.
 * showDate stores it in mCollectionList and builds the adapter, or switches to the empty layout
 * when nothing comes back. Deletes from the swipe menu and from the adapter's cancel callback both
 * go through deleteFav, which removes the row locally only after the server confirms. Adding to
 * the cart opens the home screen on its cart tab.
 */
package com.renvovia.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.CollectionAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.domain.ProductFavoriteTemplate;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.ProductFavoriteDeleteRequest;
import com.lorbeza.request.ProductFavoriteGetRequest;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.ProductFavoriteListResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends JXBaseAct implements
		CollectionAdapter.CancelCollectionListener, CollectionAdapter.AddCartListener, View.OnClickListener {

	private SwipeMenuListView collection_lv;
	/**
	 * Latest list from the service, replaced on each reload; deletes and add-to-cart look up
	 * entries in it by position.
	 */
	private List<ProductFavoriteTemplate> mCollectionList;
	private CollectionAdapter favAdapter;
	private LinearLayout collection_ll_empty;
	private Button collection_bt_go;
	TitleBar tb;
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_collection, null);
	}

	@Override
	protected void initView() {
		
		tb = (TitleBar) findViewById(R.id.jx_tb);
		tb.mMiddleTv.setText("我的收藏");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		collection_ll_empty = (LinearLayout) findViewById(R.id.collection_ll_empty);
		collection_bt_go = (Button) findViewById(R.id.collection_bt_go);
		collection_bt_go.setOnClickListener(this);

		collection_lv = (SwipeMenuListView) findViewById(R.id.collection_lv);
		View headView = inflater.inflate(R.layout.act_collection_head, null);
		View footView = inflater.inflate(R.layout.act_collection_foot, null);
		// Header and footer are added with isSelectable false, so they take no clicks and only
		// wrap the data rows.
		collection_lv.addHeaderView(headView, null, false);
		collection_lv.addFooterView(footView, null, false);
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds exactly one delete item per row, so menu index 0 is the only action the click
			// listener below handles.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(
								0xF9,0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(63));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		collection_lv.setMenuCreator(creator);

		// step 2. listener item click event
		collection_lv
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenu menu, int index) {
						// Index 0 is the delete item; a row without a product ID is left alone,
						// and the list only changes after the server confirms in deleteFav.
						switch (index) {
						case 0:
							// delete
							ProductFavoriteTemplate proTemplate = mCollectionList.get(position);
							Integer productID = proTemplate.getProductID();
							if (productID != null) {
								deleteFav(productID,position);
							}
							break;
						default:
							break;
						}
						// false : close the menu; true : not close the menu
						return false;
					}
				});

		// set SwipeListener
		collection_lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		collection_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by the header view
				ProductFavoriteTemplate proTemplate = mCollectionList.get(position - 1);
				Integer productID = proTemplate.getProductID();
				JXActionUtil.startProductDetailInfoActivity(MyCollectionActivity.this,
						productID);
			}
		});
		// Only attaches an adapter if data is already loaded; otherwise showDate attaches it once
		// the service replies.
		if (mCollectionList != null && mCollectionList.size() > 0) {
			collection_lv.setAdapter(favAdapter);
		}
	}

	@Override
	public void initData() {

		
	}

	@Override
	protected void onResume() {
		// 获取收藏列表
		getCollectionList();
		// The fetch is started before super.onResume and runs on every resume, so the list is
		// reloaded whenever the screen comes back to the foreground.
		super.onResume();
	}

	private void getCollectionList() {

		ProductFavoriteGetRequest request = new ProductFavoriteGetRequest();
		

		getService().getFavoriteList(request,
				new CallBack<ProductFavoriteListResponse>() {

					@Override
					public void onSuccess(ProductFavoriteListResponse t) {
						// Both base-class states are cleared on any reply; a null or failed
						// response leaves whatever was shown before.
						hideEmptyView();
						hideLoadingView();
						if (t != null && t.isSucc()) {
							showDate(t);
						}

					}

					@Override
					public void onError(WaspError error) {
						// Errors only hide the loading view and keep the screen's previous
						// content.
						hideLoadingView();
						
					}
				});
	}

	private void showDate(ProductFavoriteListResponse result) {
		
		// A null list and an empty list both lead to the empty layout.
		mCollectionList = result.getListFavoriteTemplates();
		if (mCollectionList != null && mCollectionList.size() > 0) {

			// A new adapter is built on each successful load, with this activity as both its
			// cancel listener and its add-to-cart listener.
			favAdapter = new CollectionAdapter(mCollectionList, MyCollectionActivity.this);
			favAdapter.setCancelCollectionListener(this);
			favAdapter.setAddCartListener(this);
			if (collection_lv != null) {
				collection_lv.setAdapter(favAdapter);
				collection_lv.setVisibility(View.VISIBLE);
				collection_ll_empty.setVisibility(View.GONE);
			}
		} else {
			showMyEmpty();
		}
	}

	/**
	 * Shows the busy indicator until the reply. On success the entry at position is removed from
	 * mCollectionList and the adapter redraws, and the empty layout appears once the last entry is
	 * gone.
	 */
	private void deleteFav(int proID,final int position) {
		showJH();
		ProductFavoriteDeleteRequest request = new ProductFavoriteDeleteRequest();
		request.setProductID(proID);
		

		getService().deleteFavProduct(request,
				new CallBack<SuccessResponse>() {

					@Override
					public void onSuccess(SuccessResponse t) {
						hideJH();
						// Both isSucc and isSuccess must be true; otherwise the server's message
						// is shown and the list is left unchanged.
						if (t.isSucc() && t.isSuccess()) {
							mCollectionList.remove(position);
							favAdapter.notifyDataSetChanged();
							showCustomToast("取消收藏成功");
							if (mCollectionList != null && mCollectionList.size() == 0) {
								showMyEmpty();
							}
						}else {
							showCustomToast(t.getMessage());
						}

					}

					@Override
					public void onError(WaspError error) {
						hideJH();
						showCustomToast(error.getErrorMessage());
					}
				});
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates, e.g. 63
	 * dp gives 126 px at density 2.0 and 94 px at density 1.5 (94.5 truncated).
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void cancelCollection(int proID,int position) {
		deleteFav(proID,position);
	}

	/**
	 * The product ID is read from the list entry at position, not taken from proID.
	 */
	@Override
	public void addCart(int proID,int position) {
		ProductFavoriteTemplate proTemplate = mCollectionList.get(position);
		Integer productID = proTemplate.getProductID();
		addShoppingCart(productID);
		
	}

	/**
	 * Sends a one-item cart request with quantity 1. On success it toasts and opens the home
	 * screen on its cart tab; on failure it only shows the server or error message.
	 */
	private void addShoppingCart(int productId) {
		showJH();
		CartAddsRequest request = new CartAddsRequest();
		List<CartProductAddTemplate> cardCartProductList = new ArrayList<CartProductAddTemplate>();
		CartProductAddTemplate cardProduct = new CartProductAddTemplate();
		cardProduct.setProductID(productId);
		cardProduct.setQuantity(1);
		cardCartProductList.add(cardProduct);
		request.setCartProducts(cardCartProductList);
		getService().addProductsFromCart(request,
				new CallBack<CartAddsResponse>() {

					@Override
					public void onSuccess(CartAddsResponse t) {
						hideJH();

						if (t.isSucc() && t.isSuccess()) {
							showCustomToast("已经加入到购物车");
							JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
						}else {
							showCustomToast(t.getMessage());
						}

					}

					@Override
					public void onError(WaspError error) {

						hideJH();
						showCustomToast(error.getErrorMessage());

					}
				});
	}

	
	
	/**
	 * Swaps the list for the empty layout, whose button leads back to the home page.
	 */
	private void showMyEmpty() {
		collection_ll_empty.setVisibility(View.VISIBLE);
		collection_lv.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collection_bt_go:
			JXActionUtil.startHomeActivity(activity, HomeActivity.HOMEPAGE);
			break;

		default:
			break;
		}
	}
}
