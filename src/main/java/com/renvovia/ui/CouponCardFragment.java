/*
 * Lists the coupons that can be used, or those that cannot, for the order passed in the arguments.
 * onCreate builds one CouponChoseRequest from that order and registers on the event bus, and
 * onDestroy unregisters. Every reload, whether from view creation, a page request or a coupon
 * being added, goes through loadData, which picks the service call by type. Each result posts a
 * title event with the count and then fills the adapter, shows the empty view, or shows a toast.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.adapter.MyCouponCardAdapter;
import com.renvovia.bean.AddCardOrCouponSuccessEvent;
import com.renvovia.bean.CouponSelectedEvent;
import com.renvovia.bean.TitleChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.CartTool;
import com.lorbeza.domain.CouponChoseTemplate;
import com.lorbeza.request.CouponChoseRequest;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.CouponChoseResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

public class CouponCardFragment extends ShoppingCardAndCouponListFragment<CouponChoseTemplate> {
	/**
	 * A value of 0 loads the not-used list and posts title index 0; any other value loads the used
	 * list with title index 1. The value is also handed to the adapter.
	 */
	int type = 0;
	private CouponChoseRequest req;
	/**
	 * Set from CouponSelectedEvent only while type is 0, so the other list never records a
	 * selection.
	 */
	CouponChoseTemplate card;
	private String coupon_code;
	
	int select_index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry "type", "coupon_code" and a serializable CartListGetResponse
		// under "order". The request built below is reused by every load, so the order money and
		// product ids stay fixed at what they were on creation.
		type = getArguments().getInt("type");
		coupon_code = getArguments().getString("coupon_code");
		CartListGetResponse cartListGetResponse = (CartListGetResponse) getArguments().getSerializable("order");
		req = new CouponChoseRequest();
		req.setChanel(3);
		req.setOrderMoney(cartListGetResponse.getProductFee());
		req.setProductIds(CartTool.getSelectedPidsFromCart(cartListGetResponse));
		// Registration comes after req is built, so a bus event that triggers getFirstPage always
		// finds a request ready.
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@Subscribe
	public void onCardSelectedEvent(CouponSelectedEvent card) {
		if (type == 0) {
			this.card = card.getCard();
		}
	}
	@Subscribe
	public void onCardAddSuccess(AddCardOrCouponSuccessEvent event) {
		// A newly added card or coupon refetches the whole list so it appears without a manual
		// refresh.
		getFirstPage();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getFirstPage();
	}


	@Override
	public JXBaseAdapter<CouponChoseTemplate> initAdapter() {
		return new MyCouponCardAdapter(getActivity(), type, isCart,coupon_code);
	}

	@Override
	void getFirstPage() {
		// Neither page method passes an offset, so each call sends the same req and the adapter's
		// data is replaced rather than extended.
		getNextPage();
	}

	@Override
	void getNextPage() {
		loadData();
	}

	@Override
	public void initData() {

	}
	private void loadData() {

		if (type == 0) {
			getService().getNotUsedCouponList(req, new CallBack<CouponChoseResponse>() {

				@Override
				public void onSuccess(CouponChoseResponse t) {
					if (t.isSucc()) {
						// The count comes from the response, not from the list size: a count of 3
						// gives the title "可用优惠券(3)". It is posted before the list check, so the
						// tab title updates even when the empty view follows.
						BusProvider.getDefault().post(new TitleChangedEvent(0, "可用优惠券(" + t.getCount() + ")"));
						if (t.getList() != null && t.getList().size() > 0) {
							showData(t);
						} else {
							showEmptyShoppingCardView();
						}
					} else {
						// showToast also ends the pull-to-refresh, so a failed response or a
						// network error still stops the spinner.
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("网络错误");
				}
			});
		} else {
			getService().getUsedCouponList(req, new CallBack<CouponChoseResponse>() {

				@Override
				public void onSuccess(CouponChoseResponse t) {
					if (t.isSucc()) {
						BusProvider.getDefault().post(new TitleChangedEvent(1, "不可用优惠券(" + t.getCount() + ")"));
						if (t.getList() != null && t.getList().size() > 0) {
							
							showData(t);
						} else {
							showEmptyShoppingCardView();
						}
					} else {
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("网络错误");
				}
			});
		}
	}

	protected void showEmptyShoppingCardView() {
		hideLoadingView();
		showEmptyView();
		empty_img.setImageResource(R.drawable.no_coupon_card);
		empty_msg_1.setText("目前暂无可使用的优惠券");
		empty_msg_2.setVisibility(View.INVISIBLE);
		empty_retry_bt.setVisibility(View.INVISIBLE);
	}

	protected void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
		pull_refresh_list.onRefreshComplete();
	}

	/**
	 * The new list replaces the adapter's data, and then the refresh, loading and empty views are
	 * all closed.
	 */
	protected void showData(CouponChoseResponse t) {
		adapter.setData(t.getList());
		pull_refresh_list.onRefreshComplete();
		hideLoadingView();
		hideEmptyView();
	}
}
