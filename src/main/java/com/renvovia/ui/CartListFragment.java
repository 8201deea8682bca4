/*
 * Shows the shopping cart as an expandable list with one group per cart part, a totals bar, an
 * edit bar and a "buy also" recommendation pager in the list footer. There are two sources of cart
 * data. A logged-in user's cart is read and changed through the remote service; otherwise the
 * local ShoppingCart_NoLoginDB is changed first and its full contents are sent to noLogin_cartcale
 * for pricing. Either way the resulting CartListGetResponse goes into showData, which stores it in
 * cartListGetResponse. The select-all, delete, move-to-favourites, checkout and pid-collection
 * methods all read that stored response, so they rely on a prior successful showData.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.adapter.CartListAdapter;
import com.renvovia.adapter.RecommendViewpagerAdapter;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.ShoppingCartNoLogin;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.otto.BusProvider;
import com.renvovia.pagerindicator.IconPageIndicator;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.lorbeza.domain.BaseProductTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.domain.ProductRecommendTemplate;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.CartCalcRequest;
import com.lorbeza.request.CartDeleteRequest;
import com.lorbeza.request.CartListGetRequest;
import com.lorbeza.request.CartQuantityUpdateRequest;
import com.lorbeza.request.CartSelectedUpdateRequest;
import com.lorbeza.request.ListProductBuyAlsoBuyByCartGetRequest;
import com.lorbeza.request.ProductFavoriteListAddRequest;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.CartDeleteResponse;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.CartQuantityUpdateResponse;
import com.lorbeza.response.CartSelectedUpdateResponse;
import com.lorbeza.response.ListRecommendProductResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CartOptCallback so the list adapter and the selector dialogs can report quantity,
 * selection, add-on and combo actions back here.
 */
@SuppressLint({"InflateParams", "ResourceAsColor"})
@SuppressWarnings("deprecation")
public class CartListFragment extends JXBaseFragmentNew implements
		CartOptCallback {
	// Set while the combo selector is showing; onBack dismisses it first and then nulls it.
	private CouDanSelectorFragment couDanSelectorFragment;
	TextView heji;
	TextView zonge;
	TextView youhui;
	Button jiesuan;
	View foot_view;
	PullToRefreshExpandableListView pull_refresh_list;
	ExpandableListView listview;
	CheckBox select_all;
	// Read from the "show_back" argument; when true the title bar gets a back button and "go
	// shopping" opens the home screen instead of switching tabs.
	private boolean show_back;
	private Button move_selected_prd_to_fav;
	private RelativeLayout rl_jiesuan;
	private RelativeLayout rl_edit;
	private View rl_other_buy;
	private TextView other_buy;
	private ViewPager recommend_viewpager;
	IconPageIndicator recommend_indicator;
	private CheckBox select_all_in_edit;
	// Edit mode switches to the local per-item flag (isLocalSelected) for selection instead of the
	// server-side selected code, and shows the delete/favourite bar instead of checkout.
	private boolean isEditMode = false;
	CartListAdapter adapter;

	private Button delete_selected_prd_from_cart;

	// Starts true, so onResume only rebuilds the views after onHiddenChanged has reported the
	// fragment visible.
	boolean isHidden = true;
	String fragment_tag = "fragment_tag_cart";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			show_back = getArguments().getBoolean("show_back");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		foot_view = inflater.inflate(R.layout.shopping_cart_content_foot, null);
		return inflater.inflate(R.layout.shopping_cart_content, container,
				false);
	}

	@Override
	public void initView() {
		initTitle();
		select_all = (CheckBox) findViewById(R.id.select_all);
		// The click has already toggled the box, so isChecked is the new state; it is applied to
		// every product id in the cart through one selection update.
		select_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((CheckBox) v).isChecked();
				updateCartData(isChecked);
			}
		});
		select_all_in_edit = (CheckBox) findViewById(R.id.select_all_in_edit);
		select_all_in_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((CheckBox) v).isChecked();
				selected_all_in_edit_mode(isChecked);
			}
		});

		delete_selected_prd_from_cart = (Button) findViewById(R.id.delete_selected_prd_from_cart);
		delete_selected_prd_from_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delect_prds_from_cart();
			}
		});

		move_selected_prd_to_fav = (Button) findViewById(R.id.move_selected_prd_to_fav);
		move_selected_prd_to_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moving to favourites needs an account, so guests are sent to login instead.
				if (JXSession.getInstance().isLogin()) {
					move_prds_to_fav();
				} else {
					JXActionUtil.startLoginActivity(getActivity());
				}
			}
		});
		/**
		 * 合计总额优惠初始化
		 */
		heji = (TextView) findViewById(R.id.heji);
		zonge = (TextView) findViewById(R.id.zonge);
		youhui = (TextView) findViewById(R.id.youhui);
		jiesuan = (Button) findViewById(R.id.jiesuan);
		jiesuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoFillOrder();
			}
		});

		pull_refresh_list = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the top is enabled; each pull reloads the whole cart through initData.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pull_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						initData();
					}
				});
		listview = pull_refresh_list.getRefreshableView();
		// Clearing the indicator and its bounds removes the default expand arrow; groups stay
		// expanded because group clicks are consumed in showData.
		listview.setGroupIndicator(null);
		listview.setIndicatorBounds(0, 0);
		rl_jiesuan = (RelativeLayout) findViewById(R.id.rl_jiesuan);
		rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);

		// Looked up on foot_view, not on the fragment root, because the footer is inflated on its
		// own and attached to the list only later.
		rl_other_buy = foot_view.findViewById(R.id.rl_other_buy);
		other_buy = (TextView) foot_view.findViewById(R.id.other_buy);
		// The tag holds the expanded state that switchAlsoBuy reads and flips on each click.
		other_buy.setTag(true); // true 代表当前正在展开

		other_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchAlsoBuy();
			}
		});
	}

	// Toggles the recommendation block: when expanded (tag true) it hides it and shows a down
	// arrow, otherwise it shows it with an up arrow.
	protected void switchAlsoBuy() {
		if ((Boolean) other_buy.getTag()) {
			other_buy.setTag(false);
			other_buy.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.down_arrow), null);
			rl_other_buy.setVisibility(View.GONE);
		} else {
			other_buy.setTag(true);
			other_buy.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.up_arrow), null);
			// Scrolls toward the end of the list so the reopened recommendation block comes into
			// view.
			listview.setSelection(listview.getBottom());
			rl_other_buy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {
			if (getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).setLastTab();
			} else {
				getActivity().finish();
			}

		} else if (resultCode == Activity.RESULT_CANCELED) {
			initData();
		}
	}

	// Always leaves edit mode first, so a reload never keeps stale local selections on screen.
	@Override
	public void initData() {
		isEditMode = false;
		switchEditMode(isEditMode);
		showLoadingView();
		if (JXSession.getInstance().isLogin()) {
			CartListGetRequest req = new CartListGetRequest();
			getService().getCartList(req, new CallBack<CartListGetResponse>() {
				@Override
				public void onSuccess(CartListGetResponse t) {
					showData(t);
				}

				@Override
				public void onError(WaspError error) {
					showErrorView();
				}
			});
		} else {
			ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(getContext());
			List<CartProductAddTemplate> list_cartProductAddTemplate = db
					.getAllProduct();
			// An empty or null local cart shows the empty-cart view directly and skips the pricing
			// request.
			if (list_cartProductAddTemplate == null
					|| list_cartProductAddTemplate.size() == 0) {// 没数据，显示SHOWNULL

				hideJH();
				hideLoadingView();
				hideEmptyView();
				showEmptyCartView();
			} else {
				noLogin_cartcale(list_cartProductAddTemplate);
			}
		}
	}

	// Reloads the cart on every resume, so changes made on other screens appear when the user
	// returns.
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden) {
			initView();
		}
		initData();
	}

	// Stores the state before calling super so onResume sees the current visibility; becoming
	// visible rebuilds the views and reloads the data.
	@Override
	public void onHiddenChanged(boolean hidden) {
		isHidden = hidden;
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initView();
			initData();
		}
	}
	
	private HuanGouSelectorFragment huanGouSelectorFragment;
	private HuoDongSelectorFragment huoDongSelectorFragment;
	// Static, so it is shared by all instances; it is set when a selector dialog opens and only
	// read here.
	public static boolean has_fragment_open = false;
	
	// Returns true when it dismissed a selector, so the caller can consume the back press. At most
	// one selector is removed per call, checked in the order combo, add-on, activity.
	public boolean onBack() {
		if (has_fragment_open) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (null != couDanSelectorFragment) {
				ft.remove(couDanSelectorFragment).commitAllowingStateLoss();
				couDanSelectorFragment = null;
				return true;
			} else if (null != huanGouSelectorFragment) {
				ft.remove(huanGouSelectorFragment).commitAllowingStateLoss();
				huanGouSelectorFragment = null;
				return true;
			} else if (null != huoDongSelectorFragment) {
				ft.remove(huoDongSelectorFragment).commitAllowingStateLoss();
				huoDongSelectorFragment = null;
				return true;
			}
		}
		return false;
	}

	// The right title button toggles isEditMode and refreshes the bars and adapter through
	// switchEditMode.
	private void initTitle() {
		tb.setVisibility(View.VISIBLE);
		tb.mLeftTv.setVisibility(View.GONE);
		tb.mRightTv2.setText("编辑");
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEditMode = !isEditMode;
				switchEditMode(isEditMode);
			}
		});
		tb.mRightTv2.setBackgroundDrawable(null);
		tb.mRightTv1.setVisibility(View.GONE);
		tb.mMiddleTv.setText("购物车");
		if (show_back) {
			tb.mLeftTv.setVisibility(View.VISIBLE);
			tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}

	// Keeps the bars and the button label in step with the mode; the adapter is told too, when it
	// already exists.
	protected void switchEditMode(boolean isEdit) {
		if (isEdit) {
			tb.mRightTv2.setText("完成");
			rl_jiesuan.setVisibility(View.GONE);
			rl_edit.setVisibility(View.VISIBLE);
		} else {
			tb.mRightTv2.setText("编辑");
			rl_jiesuan.setVisibility(View.VISIBLE);
			rl_edit.setVisibility(View.GONE);
		}
		if (adapter != null) {
			adapter.setEditMode(isEdit);
		}
	}

	// Ends any running pull-to-refresh, then uses the shared empty view with the cart image and a
	// "去逛逛" button.
	private void showEmptyCartView() {
		pull_refresh_list.onRefreshComplete();
		empty_view.setVisibility(View.VISIBLE);
		empty_img.setImageResource(R.drawable.cart_empty);
		empty_msg_1.setText("购物车是空的");
		empty_msg_2.setVisibility(View.GONE);
		empty_retry_bt.setText("去逛逛");
		empty_retry_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoShopping();
			}
		});
	}

	// When show_back is false the host is cast to HomeActivity and switched to its first tab.
	protected void gotoShopping() {
		if (show_back) {
			JXActionUtil.startHomeActivity(getActivity(),HomeActivity.HOMEPAGE);
			getActivity().finish();
		} else {
			((HomeActivity) getActivity()).setCurrentTab(0);
		}
	}

	private void showErrorView() {
		pull_refresh_list.onRefreshComplete();
		hideJH();
		hideLoadingView();
		showEmptyView();
	}
	CartListGetResponse cartListGetResponse;

	// Drops the response when the activity is gone or finishing, so late callbacks do not touch
	// views. Otherwise stores it as the current cart before any other step, since every later call
	// reads cartListGetResponse.
	private void showData(CartListGetResponse t) {
		if (checkActivityStatus()) {
			return;
		} else {
			this.cartListGetResponse = t;
		}
		hideJH();
		hideLoadingView();
		hideEmptyView();
		// A failed response (isSucc false) falls through to the error view.
		if (t.isSucc()) {
			
			// Every successful load posts the new item count to the bus and copies it into the
			// global RENVOVIA.ShopCartNums.
			BusProvider.getDefault().post(new CartChangedEvent(t.getQuantity()));
			RENVOVIA.ShopCartNums = t.getQuantity();
			
			// A cart with no parts shows the empty view; the count was still posted above.
			if (t.getPartTemplates() == null
					|| t.getPartTemplates().size() == 0) {
				showEmptyCartView();
			} else {
				if (adapter == null) {
					adapter = new CartListAdapter(getFragmentManager(),
							getActivity(), t, this);
					// The new adapter takes the current mode from the edit bar's visibility.
					adapter.setEditMode(rl_edit.getVisibility() == View.VISIBLE);
					// The footer is added again when missing because removeFooterView may have
					// taken it off after an empty or failed recommendation request.
					if (listview.getFooterViewsCount() == 0) {
						listview.addFooterView(foot_view);
					}
					listview.setAdapter(adapter);
					for (int i = 0; i < t.getPartTemplates().size(); i++) {
						listview.expandGroup(i);
					}
					// Returning true consumes group clicks, so groups cannot be collapsed.
					listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							return true;
						}
					});
				} else {
					if (listview.getFooterViewsCount() == 0) {
						listview.addFooterView(foot_view);
					}
					adapter.setData(t);
					// Expands every group again after new data, since the group count can change.
					for (int i = 0; i < t.getPartTemplates().size(); i++) {
						listview.expandGroup(i);
					}
				}

				fillData(t);
				pull_refresh_list.onRefreshComplete();

				// Recommendations are requested only after a non-empty cart is shown, because they
				// are keyed by the cart's product ids.
				getRecommendList();
			}
		} else {
			showErrorView();
		}
	}

	// True when the fragment has no activity or it is finishing; callers then skip all view work.
	private boolean checkActivityStatus() {
		return (null == getActivity() || getActivity().isFinishing());
	}

	@SuppressWarnings("deprecation")
	private void fillData(CartListGetResponse t) {
		if (checkActivityStatus()) {
			return;
		}
		if (isAdded()) {

			// The checkout button shows the response's quantity, e.g. "去结算(3)" for a quantity of
			// 3.
			jiesuan.setText("去结算(" + t.getQuantity() + ")");
			/**
			 * 赋值
			 */
			heji.setText("");
			// The total is product fee minus activity reduction; e.g. a product fee of 120.00 and
			// a reduction of 20.00 show "合计：￥100.00" in red, with both inputs shown below in gray.
			heji.append(TextViewUtil
					.append(new TextViewUtil.StyleText("合计：", 0, getResources().getColor(
							R.color.black))));
			heji.append(TextViewUtil
					.append(new TextViewUtil.StyleText("￥"
							+ t.getProductFee().subtract(t.getActivityReduceFee()),
							0, getResources().getColor(R.color.red_color))));

			zonge.setText("总额：");
			zonge.append(TextViewUtil.append(new TextViewUtil.StyleText(
					"￥" + t.getProductFee().toString(), 0, getResources().getColor(
							R.color.gray))));

			youhui.setText("优惠：");
			youhui.append(TextViewUtil.append(new TextViewUtil.StyleText("￥"
					+ t.getActivityReduceFee().toString(), 0, getResources().getColor(
					R.color.gray))));

			// Runs after the new response is stored so the select-all box matches it.
			updateSelectAll();
		}
	}

	/**
	 * 获取推荐列表
	 */
	private void getRecommendList() {
		ListProductBuyAlsoBuyByCartGetRequest req = new ListProductBuyAlsoBuyByCartGetRequest();
		// Sends the ids of every product in every part of the current cart.
		req.setProductIds(getCartAllPids());
		getService().getBuyAlsoBuyListProductByCart(req,
				new CallBack<ListRecommendProductResponse>() {

					@Override
					public void onSuccess(ListRecommendProductResponse t) {
						if (checkActivityStatus()) {
							return;
						}
						if (t.isSucc()) {

							// Kept in a field because showRecommendlistview reads it from there.
							list_productRecommondTemplate = t
									.getProductRecommendList();
							if (list_productRecommondTemplate != null
									&& list_productRecommondTemplate.size() != 0) {
								showRecommendlistview();

							} else {
								removeFooterView();
							}
						} else {
							removeFooterView();
						}
					}

					@Override
					public void onError(WaspError error) {
						if (checkActivityStatus()) {
							return;
						}
						removeFooterView();
					}
				});
	}

	private void removeFooterView() {
		listview.removeFooterView(foot_view);

	}

	// Splits the recommendations into pages of three: a new page starts at every index divisible
	// by 3 and is added to the list right after its first item. So 7 items give pages [0,1,2],
	// [3,4,5] and [6].
	private void showRecommendlistview() {
	
		ArrayList<ArrayList<ProductRecommendTemplate>> list = new ArrayList<ArrayList<ProductRecommendTemplate>>();
		ArrayList<ProductRecommendTemplate> list01 = new ArrayList<ProductRecommendTemplate>();
		for (int i = 0; i < list_productRecommondTemplate.size(); i++) {
			if (i % 3 == 0) {
						list01 = new ArrayList<ProductRecommendTemplate>();
			}
			list01.add(list_productRecommondTemplate.get(i));
			if (i % 3 == 0) {
				list.add(list01);
			}
		}
		
		recommend_viewpager = (ViewPager) foot_view
				.findViewById(R.id.recommend_viewpager);
		recommend_indicator = (IconPageIndicator) foot_view
				.findViewById(R.id.recommend_indicator);
		RecommendViewpagerAdapter recommendViewpagerAdapter = new RecommendViewpagerAdapter(
				list, getActivity());
		recommend_viewpager.setAdapter(recommendViewpagerAdapter);
		recommend_indicator.setViewPager(recommend_viewpager);
	
	}

	@Override
	public void addOnePrdInCart(CartProductTemplate item) {
		// Adding one unit forwards a delta of +1.
		changeProductQuantity(item, 1);
	}

	@Override
	public void delOnePrdInCart(CartProductTemplate item) {
		// Removing one unit forwards a delta of -1.
		changeProductQuantity(item, -1);
	}

	/**
	 * 加减数量
	 * 
	 * @param item
	 * @param i
	 *            :+1或-1操作
	 */
	private void changeProductQuantity(CartProductTemplate item, int i) {
		// showJH marks the start of a pending operation; showData, showErrorView and showToast
		// each call hideJH to end it.
		showJH();
		if (!JXSession.getInstance().isLogin()) {
			ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(getContext());
			// For guests the database applies the delta, and the whole local cart is then priced
			// again through noLogin_cartcale.
			db.updateProductQuantity(item.getProductID(), i);
			List<CartProductAddTemplate> list_cartProductAddTemplate = db
					.getAllProduct();
			noLogin_cartcale(list_cartProductAddTemplate);
		} else {
			CartQuantityUpdateRequest req = new CartQuantityUpdateRequest();
			req.setProductID(item.getProductID());
			// The request carries the quantity held on the item, not the delta, and asks for a
			// refreshed cart, which is shown on success.
			req.setQuantity(item.getQuantity());
			req.setNeedRefresh(true);
			getService().updateProductsQuantity(req,
					new CallBack<CartQuantityUpdateResponse>() {
						@Override
						public void onSuccess(CartQuantityUpdateResponse t) {
							if (t.isSucc()) {
								showData(t.getCartListGetResponse());
							} else {
								showCustomToast("" + t.getMessage());
							}
						}

						@Override
						public void onError(WaspError error) {
							showCustomToast("" + error.getErrorMessage());
						}
					});
		}

	}

	@Override
	public void selectThePrd(CartProductTemplate item) {
		// In edit mode only the local flag changes and nothing is sent; the select-all box is then
		// recomputed. Otherwise the selected code 0 (selected) is set and sent as an update.
		if (isEditMode) {
			item.setLocalSelected(true);
			updateSelectAll();
		} else {
			item.setSelected(0);
			select_prd_in_the_cart(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void unSelectThePrd(CartProductTemplate item) {
		if (isEditMode) {
			item.setLocalSelected(false);
			// Clearing one item means not all items are selected, so the edit-mode select-all box
			// is simply unchecked.
			select_all_in_edit.setChecked(false);
		} else {
			// Code 1 marks the item unselected in normal mode.
			item.setSelected(1);
			unselect_prd_in_the_cart(item);
		}
		adapter.notifyDataSetChanged();
	}

	private void select_prd_in_the_cart(CartProductTemplate item) {
		List<Integer> pids = new ArrayList<Integer>();
		pids.add(item.getProductID());
		update_prds_selected(pids, true, "");
	}

	private void unselect_prd_in_the_cart(CartProductTemplate item) {
		List<Integer> pids = new ArrayList<Integer>();
		pids.add(item.getProductID());
		update_prds_selected(pids, false, "");
	}

	/**
	 * 移动到收藏夹
	 */
	protected void move_prds_to_fav() {
		ProductFavoriteListAddRequest req = new ProductFavoriteListAddRequest();
		// CartTool derives the ids from the stored cart; in this flow they are the items ticked in
		// edit mode.
		req.setProductIds(CartTool.getLocalSelectedPidsFromCart(cartListGetResponse));
		if (req.getProductIds().size() == 0) {
			showToast("神马都没有选择");
		} else {
			showJH();
			getService().addFavoriteList(req, new CallBack<SuccessResponse>() {

				@Override
				public void onSuccess(SuccessResponse t) {
					// Both success flags must hold; the same selected items are then deleted from
					// the cart, so the move is a favourite-add followed by a delete.
					if (t.isSucc() && t.isSuccess()) {
						delect_prds_from_cart();
					} else {
						showToast("" + t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("" + error.getErrorMessage());
				}
			});
		}
	}

	/**
	 * 删除
	 */
	protected void delect_prds_from_cart() {
		// Deletes the products ticked in edit mode, using the ids derived from the stored cart.
		List<Integer> pids = CartTool.getLocalSelectedPidsFromCart(cartListGetResponse);
		delete_prds_from_cart(pids);
	}

	/**
	 * 删除
	 */
	private void delete_prds_from_cart(List<Integer> pids) {
		// An empty selection only shows a toast and sends nothing.
		if (pids.size() == 0) {
			showToast("神马都没有选择");
		} else {
			CartDeleteRequest req = new CartDeleteRequest();
			req.setProductIDS(pids);
			req.setNeedRefresh(true);
			showJH();
			// Logged-in deletes come back with a refreshed cart; guest deletes are removed from
			// the database and the rest is priced again.
			if (JXSession.getInstance().isLogin()) {
				getService().delProductsFromCart(req,
						new CallBack<CartDeleteResponse>() {
							@Override
							public void onSuccess(CartDeleteResponse t) {
								if (t.isSucc()) {
									showData(t.getCartListGetResponse());
								} else {
									showToast("" + t.getMessage());
								}
							}

							@Override
							public void onError(WaspError error) {
								showToast("" + error.getErrorMessage());
							}
						});
			} else {
				ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(
						getContext());
				db.deleteProductInfo(pids);
				ShoppingCart_NoLoginDB db01 = new ShoppingCart_NoLoginDB(
						getContext());
				List<CartProductAddTemplate> list_cartProductAddTemplate = db01
						.getAllProduct();
				noLogin_cartcale(list_cartProductAddTemplate);
			}
		}
	}

	// Ends the pending-operation indicator before the toast, so every failure path through here
	// clears it.
	protected void showToast(String msg) {
		hideJH();
		showCustomToast(msg);
	}

	/**
	 * 获取购物车里面所有的PID
	 * 
	 * @return
	 */
	private List<Integer> getCartAllPids() {
		// Walks every part and every product in it; repeated ids are kept as they appear.
		List<CartPartTemplate> lst = cartListGetResponse.getPartTemplates();
		List<Integer> pids = new ArrayList<Integer>();
		for (CartPartTemplate part : lst) {
			List<CartProductTemplate> productTemplates = part
					.getCartProductTemplates();
			for (CartProductTemplate prd : productTemplates) {
				pids.add(prd.getProductID());
			}
		}
		return pids;
	}

	private void updateCartData(boolean isChecked) {
		update_prds_selected(getCartAllPids(), isChecked, "all");
	}

	/**
	 * 刷新全选状态
	 */
	protected void updateSelectAll() {
		// all stays true only if every product is selected: in edit mode by the local flag,
		// otherwise by selected code 0. With no products it stays true. The first unselected
		// product makes it false, and the break only ends the inner loop, so all stays false.
		boolean all = true;

		List<CartPartTemplate> group = cartListGetResponse
				.getPartTemplates();
		for (CartPartTemplate part : group) {
			List<CartProductTemplate> lst = part.getCartProductTemplates();
			for (CartProductTemplate prd : lst) {
				if (isEditMode ? prd.isLocalSelected() : prd.getSelected() == 0) {

				} else {
					all = false;
					break;
				}
			}
		}
		// Only the checkbox of the current mode is updated.
		if (isEditMode) {
			select_all_in_edit.setChecked(all);
		} else {
			select_all.setChecked(all);
		}
	}

	// Sets or clears the local flag on every product and refreshes the list; nothing is sent to
	// the server.
	protected void selected_all_in_edit_mode(boolean isChecked) {
		List<CartPartTemplate> group = cartListGetResponse
				.getPartTemplates();
		for (CartPartTemplate part : group) {
			List<CartProductTemplate> lst = part.getCartProductTemplates();
			for (CartProductTemplate prd : lst) {
				prd.setLocalSelected(isChecked);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置选中状态
	 * 
	 * @param pids
	 * @param isChecked
	 *            false表示做非选择,true表示做选择
	 */
	@Deprecated
	private void update_prds_selected(List<Integer> pids, boolean isChecked,
			String type) {
		// Callers must pass at least one id; an empty list throws a RuntimeException.
		if (pids.size() == 0) {
			throw new RuntimeException("走到这里就出错了");
		} else {
			showJH();
			if (JXSession.getInstance().isLogin()) {
				CartSelectedUpdateRequest req = new CartSelectedUpdateRequest();
				// Maps checked to code 0 and unchecked to code 1, the same codes selectThePrd and
				// unSelectThePrd use.
				req.setSelected(isChecked ? 0 : 1);
				req.setProductIDS(pids);
				req.setNeedRefresh(true);
				getService().updateCartListSelected(req,
						new CallBack<CartSelectedUpdateResponse>() {
							@Override
							public void onSuccess(CartSelectedUpdateResponse t) {
								if (t.isSucc()) {
									showData(t.getCartListGetResponse());
								} else {
									showToast("" + t.getMessage());
								}
							}

							@Override
							public void onError(WaspError error) {
								showToast("" + error.getErrorMessage());
							}
						});
			} else {
				ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(
						getContext());
				// Guest selection is written to the database, and the whole local cart is then
				// priced again.
				db.updateProductSelected(pids, isChecked);
				List<CartProductAddTemplate> list_carProductAddTemplate = db
						.getAllProduct();
				noLogin_cartcale(list_carProductAddTemplate);
			}
		}
	}

	@Override
	public void noLogin_cartcale(
			List<CartProductAddTemplate> list_cartProductAddTemplate) {
		// Sends the whole local cart for server-side pricing and shows the result like a logged-in
		// cart, or shows the error view on failure.
		CartCalcRequest cartCalcRequest = new CartCalcRequest();
		cartCalcRequest.setProducts(list_cartProductAddTemplate);
		getService().noLoginCalc(cartCalcRequest,
				new CallBack<CartListGetResponse>() {
					@Override
					public void onSuccess(CartListGetResponse t) {
						showData(t);
					}

					@Override
					public void onError(WaspError error) {
						showErrorView();
					}
				});
	}

	@Override
	public void openHuanGouSelector(CartPartTemplate part) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("part", part);
		// The part goes into the dialog's arguments; part.toString() is its fragment tag.
		huanGouSelectorFragment = (HuanGouSelectorFragment) Fragment
				.instantiate(getActivity(),
						HuanGouSelectorFragment.class.getName(), bundle);
		huanGouSelectorFragment.setCallback(this);
		huanGouSelectorFragment.show(getFragmentManager(), part.toString());
		// Lets onBack know a selector may be open.
		has_fragment_open = true;
		
	}

	@Override
	public void openCouDanSelector(CartPartTemplate part) {
		// Parts of type 0 get no combo selector.
		if (part.getType() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("part", part);
		couDanSelectorFragment = (CouDanSelectorFragment) Fragment
				.instantiate(getActivity(),
						CouDanSelectorFragment.class.getName(), bundle);
		couDanSelectorFragment.setCartOptCallback(this);
		couDanSelectorFragment.show(getFragmentManager(), part.toString());
		has_fragment_open = true;
	}

	@Override
	public void addTheHuanGouPrdIntoCart(CartActivityTemplate cartActivityTemplate,
			BaseProductTemplate item) {
		// Both branches add one unit as cart product type 3, selected (code 0), linked to the
		// activity's id and parent product.
		if (JXSession.getInstance().isLogin()) {
			CartAddsRequest req = new CartAddsRequest();
			req.setNeedRefresh(true);
			List<CartProductAddTemplate> cartProducts = new ArrayList<CartProductAddTemplate>();

			CartProductAddTemplate cartProductAddTemplate = new CartProductAddTemplate();
			cartProductAddTemplate.setProductID(item.getProductID());
			cartProductAddTemplate.setQuantity(1);
			cartProductAddTemplate
					.setParentProductID(cartActivityTemplate.getParentProductID());
			cartProductAddTemplate.setParentActivityID(cartActivityTemplate.getActID());
			cartProductAddTemplate.setSelected(0);
			cartProductAddTemplate
					.setCartProductType(3);
			cartProducts.add(cartProductAddTemplate);

			req.setCartProducts(cartProducts);
			showJH();
			getService().addProductsFromCart(req,
					new CallBack<CartAddsResponse>() {
						@Override
						public void onSuccess(CartAddsResponse t) {
							if (t.isSucc()) {
								showData(t.getCartListGetResponse());
							} else {
								showToast("" + t.getMessage());
							}
						}

						@Override
						public void onError(WaspError error) {
							showToast("" + error.getErrorMessage());
						}
					});
		} else {
			// Guests store the item in the database and then price the whole local cart again.
			List<ShoppingCartNoLogin> list = new ArrayList<ShoppingCartNoLogin>();
			ShoppingCartNoLogin shoppingCartNoLogin = new ShoppingCartNoLogin();
			shoppingCartNoLogin.setpId(item.getProductID());
			shoppingCartNoLogin.setQuantity(1);
			shoppingCartNoLogin
					.setParentActivityID(cartActivityTemplate.getActID());
			shoppingCartNoLogin.setParentProductID(cartActivityTemplate
					.getParentProductID());
			shoppingCartNoLogin
					.setCartProductType(3);
			shoppingCartNoLogin.setSelected(0);
			list.add(shoppingCartNoLogin);
			ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(getContext());
			db.addShoppingCart_NoLogin(list);
			ShoppingCart_NoLoginDB db01 = new ShoppingCart_NoLoginDB(getContext());
			List<CartProductAddTemplate> list_cartProductAddTemplate = db01
					.getAllProduct();
			noLogin_cartcale(list_cartProductAddTemplate);
		}
	}

	@Override
	public void removeTheHuanGouPrdFromCart(CartProductTemplate item) {
		// Logged-in removal reuses delete_prds_from_cart; guests delete from the database and
		// reprice.
		List<Integer> pids = new ArrayList<Integer>();
		pids.add(item.getProductID());
		if (JXSession.getInstance().isLogin()) {
			delete_prds_from_cart(pids);
		} else {
			ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(getContext());
			db.deleteProductInfo(pids);
			ShoppingCart_NoLoginDB db01 = new ShoppingCart_NoLoginDB(getContext());
			List<CartProductAddTemplate> list_cartProductAddTemplate = db01
					.getAllProduct();
			noLogin_cartcale(list_cartProductAddTemplate);
		}

	}

	/**
	 * 去全单
	 */
	private void gotoFillOrder() {
		// An order needs a non-zero quantity in the stored cart and a logged-in user; guests are
		// sent to login first.
		if (cartListGetResponse.getQuantity() == 0) {
			showToast("您还没有选择商品");
		} else if (JXSession.getInstance().isLogin()) {
			JXActionUtil
					.startFillOrderActivity(getActivity(), cartListGetResponse);
		} else {
			JXActionUtil.startLoginActivity(getContext());
		}
	}

	@Override
	public void onAddCouDanSuccess(CartListGetResponse cart) {
		showData(cart);
	}
	// Filled by getRecommendList and read by showRecommendlistview to build the pager pages.
	List<ProductRecommendTemplate> list_productRecommondTemplate = null;
	
}
