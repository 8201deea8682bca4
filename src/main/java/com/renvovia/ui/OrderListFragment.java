/*
 * Loads the user's orders of one type, taken from the "type" argument, in pages of 10, and turns
 * the row buttons of OrderListAdapter into order actions. getFirstPage resets paging and the
 * adapter, then fetches through getNextPage and showData. isFirst decides whether a page replaces
 * or appends rows. Row actions repay an order, confirm receipt, open rating or copy the order into
 * the cart, and a centered loading popup is shown during these network calls.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.adapter.OrderListAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.AlertDialog;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.domain.OrdersTemplate;
import com.lorbeza.request.OrdersAckReceivedRequest;
import com.lorbeza.request.OrdersCopyRequest;
import com.lorbeza.request.OrdersListGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.OrdersConfirmResponse;
import com.lorbeza.response.OrdersCopyResponse;
import com.lorbeza.response.OrdersListGetResponse;
import com.lorbeza.response.OrdersProductCommentResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderListFragment extends
		JXBaseListFragment<OrdersTemplate> implements OrderListAdapter.GOButtonListener {

	/**
	 * This paging state is shared by all fetches. The page number advances only after a non-empty
	 * page arrives, so a failed or empty fetch asks for the same page again.
	 */
	PageForm page = new PageForm();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the default of 0, so the fragment must be created with arguments holding
		// "type".
		type = getArguments().getInt("type");
	}

	int type = 0;

	@Override
	void getFirstPage() {
		isFirst = true;
		page.setPage(1);
		page.setSize(10);
		if (adapter != null) {
			// Drops the rows shown so far before page 1 is requested again.
			adapter.setData(null);
		}
		showLoadingView();
		getNextPage();
	}

	protected void showError() {
		loading_view.setVisibility(View.GONE);
		pull_refresh_list.setVisibility(View.GONE);
		empty_view.setVisibility(View.VISIBLE);
	}

	/**
	 * For example, on refresh the page is 1. When 10 orders arrive, they replace the adapter data,
	 * the page becomes 2 and isFirst becomes false. A later empty page only shows a "no more"
	 * toast and leaves the page at 2.
	 */
	private void showData(OrdersListGetResponse result) {
		pull_refresh_list.onRefreshComplete();
		if (result.isSucc()) {
			List<OrdersTemplate> orders = result.getOrders();
			if (orders != null && orders.size() > 0) {
				page.setPage(page.getPage() + 1);
				if (isFirst) {
					adapter.setData(orders);
				} else {
					adapter.addData(orders);
				}
				isFirst = false;
			} else {
				if (!isFirst) {
					Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// The empty view appears only when the first page yields no rows; otherwise the list
			// is shown.
			if (adapter.getCount() == 0 && isFirst) {
				showOrderEmptyView();
			} else {
				showContentView();
			}
		} else {
			// A response that is not marked successful is treated like a network error and hides
			// the list.
			showError();
		}
	}

	@Override
	void getNextPage() {
		OrdersListGetRequest req = new OrdersListGetRequest();
		req.setType(type);
		req.setPageForm(page);
		getService().getOrdersList(req, new CallBack<OrdersListGetResponse>() {
			@Override
			public void onSuccess(OrdersListGetResponse result) {
				showData(result);
			}

			@Override
			public void onError(WaspError error) {
				showError();
			}
		});
	}

	private OrderListAdapter orderListAdapter;

	@Override
	public JXBaseAdapter<OrdersTemplate> initAdapter() {
		// Kept as a field so that goAction and ackAction can read the row list with its concrete
		// type.
		orderListAdapter = new OrderListAdapter(getActivity());
		orderListAdapter.setGOButtonListener(this);
		return orderListAdapter;
	}

	private PopupWindow loadingPopup;

	protected void showJH() {
		showJH(null);
	}

	/**
	 * Each call creates a new popup, and only the latest one is kept in loadingPopup for hideJH.
	 * An empty or null msg leaves the tips view as the layout defines it.
	 */
	protected void showJH(String msg) {
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.data_loading, null);
		if (!TextUtils.isEmpty(msg)) {
			TextView tips = (TextView) contentView.findViewById(R.id.tips);
			tips.setText(msg);
			tips.setVisibility(View.VISIBLE);
		}
		loadingPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingPopup.setOutsideTouchable(false);
		loadingPopup.setFocusable(true);
		loadingPopup.showAtLocation(pull_refresh_list, Gravity.CENTER, 0, 0);
	}

	protected void hideJH() {
		if (loadingPopup != null && loadingPopup.isShowing()) {
			loadingPopup.dismiss();
		}
	}

	@Override
	public void goAction(int status, Long orderID, int position) {
		if (status == 0) {// 重新支付

			// The confirm response object is reused as the payload for the pay screen. It carries
			// the order id, the payment method narrowed to short, and the amount due.
			OrdersConfirmResponse req = new OrdersConfirmResponse();
			List<OrdersTemplate> list = orderListAdapter.getList();
			OrdersTemplate ordersTemplate = list.get(position);
			int paymentMethodID = ordersTemplate.getPaymentMethodID()
					.shortValue();
			BigDecimal paySum = ordersTemplate.getPaySum();
			req.setOrderID(orderID);
			req.setPaymentMethodID((short) paymentMethodID);
			req.setPaySum(paySum);

			Intent intent = new Intent(getActivity(),
					OrderResultPayActivity.class);
			intent.putExtra("order", req);
			startActivity(intent);

		} else if (1 == status) {// 确认收货
			takeDialog(orderID, position);

		} else if (2 == status) {// 去评价
			List<OrdersTemplate> list = orderListAdapter.getList();
			OrdersTemplate ordersTemplate = list.get(position);
			List<OrdersProductTemplate> ordersProducts = ordersTemplate
					.getOrdersProducts();
			JXActionUtil.startRatingActivityV2(getActivity(), ordersProducts,
					orderID);
		} else if (3 == status || 4 == status) {// 再次购买
			copyOrder(orderID);
		}
	}

	private void copyOrder(Long orderID) {
		showJH();
		OrdersCopyRequest req = new OrdersCopyRequest();
		req.setOrderID(orderID);
		req.setNeedRefresh(true);
		// On success, the home screen opens on its shopping cart tab; a failed response or a
		// network error shows its message as a toast.
		getService().copyOrder(req, new CallBack<OrdersCopyResponse>() {
			@Override
			public void onSuccess(OrdersCopyResponse t) {
				hideJH();
				if (t.isSucc()) {
					JXActionUtil.startHomeActivity(getActivity(), HomeActivity.SHOPCART);
				} else {
					Toast.makeText(getActivity(), t.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(WaspError error) {
				hideJH();
				Toast.makeText(getActivity(), error.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void takeDialog(final Long orderID, final int position) {
		// Cancel only closes the dialog; confirming sends the receipt acknowledgement for that
		// order and row.
		new AlertDialog(getActivity())
				.builder()
				.setMsg("确定已经收到货物?")
				// msg:提示信息字符串
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ackAction(orderID, position);
					}
				}).show();
	}

	protected void ackAction(final Long orderID, final int position) {
		showJH();
		OrdersAckReceivedRequest req = new OrdersAckReceivedRequest();
		req.setOrderID(orderID);
		getService().ackReceived(req, new CallBack<OrdersProductCommentResponse>() {

			@Override
			public void onSuccess(OrdersProductCommentResponse t) {
				hideJH();
				// The row is removed only when both success flags are true.
				if (t.isSucc() && t.isSuccess() ) {
					// The products are read before removeItem, because removal shifts the list and
					// position would then point at another order.
					List<OrdersTemplate> list = orderListAdapter.getList();
					OrdersTemplate ordersTemplate = list.get(position);
					List<OrdersProductTemplate> ordersProducts = ordersTemplate
							.getOrdersProducts();
					adapter.removeItem(position);
					if (orderListAdapter.getList().size() == 0) {
						showOrderEmptyView();
					}
					
					Intent intent = new Intent(getActivity(),MyOrderTradingSuccActivity.class);
					intent.putExtra("ordersProducts", (Serializable)ordersProducts);
					intent.putExtra("orderID", orderID);
					startActivity(intent);
					
				} else {
					Toast.makeText(getActivity(), t.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(WaspError error) {
				hideJH();
				Toast.makeText(getActivity(), error.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * True from getFirstPage until a non-empty page has been applied.
	 */
	private boolean isFirst = true;
}
