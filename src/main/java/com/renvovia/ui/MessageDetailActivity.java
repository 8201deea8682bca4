/*
 * Shows a paged list of messages for one category, taken from the "position" intent extra, which
 * also picks the title. initData asks the service for page pageNum, 10 rows at a time, in that
 * category. showSuccessView either replaces or grows list and binds it to the adapter. When
 * scrolling stops on the last row, loadNextPage moves pageNum on and calls initData again, with
 * loadType blocking a second request until a callback resets it. Tapping a row opens a screen
 * chosen by the category and by the row's data type and data ID.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.MessageDetailAdapter;
import com.lorbeza.domain.MessagesTemplate;
import com.lorbeza.request.MessageListRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.MessageResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/***
 * 消息的种类界面
 * 
 */
public class MessageDetailActivity extends JXBaseAct implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private ListView lv_message_detail;
	private MessageDetailAdapter adapter;
	/**
	 * Page 1 replaces list in showSuccessView, and any later page is appended to it.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private int type;// 消息类型参数
	private List<MessagesTemplate> list;
	private int typeid;
	/**
	 * Stays 0 until the first successful response, so loadNextPage cannot go past page 1 before
	 * then.
	 */
	private int totalPage = 0;
	/**
	 * True when no page request is in flight; loadNextPage clears it and both callbacks set it
	 * again.
	 */
	private boolean loadType = true;

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_info_promotions, null);
	}

	@Override
	protected void initView() {
		hideLoadingView();
		hideEmptyView();
		// Only 1 to 4 set a title; any other value, including the default 0, leaves the title
		// unchanged.
		type = getIntent().getIntExtra("position", 0);
		typeid = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			tb.mMiddleTv.setText("促销信息");
			break;
		case 2:
			tb.mMiddleTv.setText("系统通知");
			break;
		case 3:
			tb.mMiddleTv.setText("物流通知");
			break;
		case 4:
			tb.mMiddleTv.setText("商品提醒");
			break;
		}
		lv_message_detail = (ListView) findViewById(R.id.lv_info_promotions);
		lv_message_detail.setOnItemClickListener(this);
		lv_message_detail.setOnScrollListener(this);

	}

	@Override
	protected void initData() {
		MessageListRequest request = new MessageListRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(pageNum);
		pageForm.setSize(pageSize);
		request.setPageForm(pageForm);
		request.setTypeId(type);
		getService().getMessagesListByType(request, new CallBack<MessageResponse>() {

			@Override
			public void onSuccess(MessageResponse t) {
				// Reset on success and on error alike, so the next stop at the bottom can request
				// again.
				loadType = true;
				showSuccessView(t);
				Log.e("MM", t.toString());
			}

			@Override
			public void onError(WaspError error) {
				loadType = true;
				showErrorView();
			}

		});

	}

	protected void showSuccessView(MessageResponse t) {
		hideEmptyView();
		hideLoadingView();
		// On a failed response the empty view is shown, and list and totalPage keep their earlier
		// values.
		if (t.isSucc()) {
			// Example: with 10 rows from page 1 and pageNum 2, the 10 rows of page 2 are appended,
			// giving 20.
			if (pageNum > 1 && list != null) {
				list.addAll(t.getList());
			} else {
				list = t.getList();
			}
			// An existing adapter that already shows rows is handed the merged list; an empty one
			// is left alone here.
			if (adapter != null) {
				if (adapter.getCount() > 0) {
					adapter.setData(list);
				}
			}
			totalPage = t.getTotalPage();
			// Page 1 always gets a fresh adapter, which resets the list view to the new data.
			if (adapter == null || pageNum == 1) {
				adapter = new MessageDetailAdapter(activity, list);
				lv_message_detail.setAdapter(adapter);
			}
		} else {
			showEmptyView();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes straight into list, which holds all pages received so far. Rows exist
		// only after an adapter has been built from that list.
		int dataTypeId = list.get(position).getDataTypeID();
		String orderId = list.get(position).getDataID();
		Intent intent = null;
		switch (type) {
		case 1:// 优惠券
			intent = new Intent(this, MyCouponActivity.class);
			break;
		case 2:// 通知
			// A data type of 201 opens the points screen; any other value in this category opens
			// the discover list.
			if (dataTypeId == 201) {// 个人积分
				intent = new Intent(this, MyIntegralActivity.class);
			} else {// 发现
				intent = new Intent(this, MyDiscoverLisActivity.class);
			}
			break;
		case 3:
			intent = new Intent(this, WuLiuDetailActivity.class);
			// The data ID here takes the form "<number>_<text>", and a limit of -1 keeps a
			// trailing empty part so wlNews[1] exists. Example: "12_" splits into "12" and "",
			// which puts expressID 12 and no logisticsNum; an ID with no underscore adds no
			// extras.
			if (orderId.indexOf("_") != -1) {
				String[] wlNews = orderId.split("_", -1);
				int wlCom = Integer.parseInt(wlNews[0]);
				if (wlCom > 0) {
					intent.putExtra("expressID", wlCom);
				}
				if (!TextUtils.isEmpty(wlNews[1])) {
					intent.putExtra("logisticsNum", wlNews[1]);
				}
			}
			break;
		case 4:// 商品提醒
			if (dataTypeId == 401) {// 商品提醒-跳转订单详情页面
				intent = new Intent(this, OrderDetailActivity.class);
				// For a data type of 401 the data ID is read as the numeric order ID.
				long num = Long.parseLong(orderId);
				intent.putExtra("orderID", num);
			} else {// 商品提醒-跳转购物车
				intent = new Intent(this, HomeActivity.class);
				// CLEAR_TOP brings an existing HomeActivity forward with the cart tab index
				// instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index", HomeActivity.SHOPCART);
			}
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 静止，停止滚动
			loadNextPage(view);
			break;
		default:
			break;
		}
	}

	private void loadNextPage(AbsListView view) {
		// Acts only when the last visible row is the adapter's last item and no request is
		// pending. Example: totalPage 3 and pageNum 1 send a request for page 2.
		if (loadType && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadType = false;
			if (pageNum < totalPage) {
				pageNum++;
				initData();
			}
		}
	}

}
