/*
 * Shows the receiver address list so the user can pick one, then hands the choice back to the
 * calling activity as a "receiver" extra with RESULT_OK. The list reloads from the service on
 * every resume, in the same way as the manage screen. Tapping a row sets the result and closes the
 * screen. The toolbar's right button opens MyAddressManageActivity. A ReceiverGetResponse arriving
 * on the event bus also sets the result, but it leaves the screen open.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.AddressManageAdapter;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.ReceiverGetResponse;
import com.lorbeza.response.ReceiverListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyAddressSelectActivity extends JXBaseAct implements
		OnClickListener {
	private SwipeMenuListView address_lv;
	private AddressManageAdapter adapter;
	private RelativeLayout address_rl_buttom;
	private List<ReceiverTemplate> lst;
	private View address_ll_empty;


	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_address_manage, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("选择收货地址");
		// Opens the manage screen with isCart set to true, which that screen passes on to the
		// editor when a row is tapped.
		tb.mRightTv2.setText("管理");
		tb.mRightTv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAddressSelectActivity.this,MyAddressManageActivity.class);
				intent.putExtra("isCart", true);
				startActivity(intent);
			}
		});
		tb.mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		address_rl_buttom = (RelativeLayout) findViewById(R.id.address_rl_buttom);
		// Hidden from the start and never shown again here, because this screen's
		// handleReceiverList does not change it.
		address_rl_buttom.setVisibility(View.INVISIBLE);
		address_lv = (SwipeMenuListView) findViewById(R.id.address_lv);
		address_ll_empty = findViewById(R.id.address_ll_empty);
		Button address_bt_go = (Button) findViewById(R.id.address_bt_go);
		address_bt_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAddressSelectActivity.this,
						EditReceiverActivity.class);
				startActivity(intent);

			}
		});

		// sendData runs before finish so the result is already recorded when the activity closes.
		address_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sendData(lst.get(position));
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getService().getReceiverList(new JXRequest(),
				new CallBack<ReceiverListResponse>() {

					@Override
					public void onSuccess(ReceiverListResponse t) {
						if (t.isSucc()) {
							handleReceiverList(t);
						} else {
							handleReqError(t.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						handleReqError("网络错误");
					}

					
				});
	}

	/**
	 * Otto calls this for each ReceiverGetResponse posted while the activity is registered. It
	 * only sets the result, so a later row tap replaces it.
	 */
	@Subscribe
	public void onReceiverCreate(ReceiverGetResponse event) {
		sendData(event.getReceiverTemplate());
	}
	
	protected void handleReqError(String msg) {
		showCustomToast(msg);
	}

	/**
	 * No swipe menu creator is set on this screen, so rows offer selection only. A null or empty
	 * list switches to the empty view.
	 */
	protected void handleReceiverList(ReceiverListResponse t) {
		hideLoadingView();
		hideEmptyView();
		lst = t.getReceiverTemplate();
		// A null or empty list shows the empty view.
		if (lst != null && !lst.isEmpty()) {
			adapter = new AddressManageAdapter(lst, this);
			address_lv.setAdapter(adapter);
			address_lv.setVisibility(View.VISIBLE);
			address_ll_empty.setVisibility(View.GONE);
		} else {
			address_lv.setVisibility(View.GONE);
			address_ll_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * setResult only records the result, which reaches the caller once the activity finishes. Each
	 * call replaces the data from the previous one.
	 */
	private void sendData(ReceiverTemplate bean) {
		Intent data = new Intent();
		data.putExtra("receiver", bean);
		setResult(RESULT_OK, data);
	}

	
}
