/*
 * Lists the user's shipping addresses and reloads them from the service in every onResume, so
 * changes made in the editor show on return. The isCart extra decides whether tapping an address
 * returns it to the caller as the result. The title-bar button toggles edit mode, in which a tap
 * opens the editor for that address. The activity stays registered on the event bus from onCreate
 * to onDestroy, and a posted ReceiverGetResponse is returned as the result just like a tapped
 * address.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.ReceiverAdapter;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.ReceiverGetResponse;
import com.lorbeza.response.ReceiverListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

@SuppressLint("InflateParams")
public class ReceiverListActivity extends JXBaseAct {

	private ReceiverAdapter adapter;
	private List<ReceiverTemplate> lst;
	private ListView listView;
	private Button add_addr;
	/**
	 * Passed on to the editor so it knows the same caller context.
	 */
	private boolean isCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isCart = getIntent().getBooleanExtra("isCart", false);
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so events still arrive while the activity is paused
		// behind the editor.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	/**
	 * Any ReceiverGetResponse posted on the bus sets RESULT_OK and finishes, whatever isCart is.
	 */
	@Subscribe
	public void onReceiverCreate(ReceiverGetResponse event) {
		sendData(event.getReceiverTemplate());
	}

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_receiver_list, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("收货地址");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setText("编辑");
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				switchEditMode(isEdit);
			}
		});

		listView = (ListView) findViewById(R.id.listview);
		add_addr = (Button) findViewById(R.id.add_addr);
		add_addr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoAddAddr();
			}
		});
	}

	protected void switchEditMode(boolean isEdit) {
		if (isEdit) {
			tb.mRightTv2.setText("完成");
		} else {
			tb.mRightTv2.setText("编辑");
		}
		// the list may not have been loaded yet
		if (adapter != null) {
			adapter.setEditMode(isEdit);
		}
	}

	protected void gotoAddAddr() {
		Intent intent = new Intent(ReceiverListActivity.this,
				EditReceiverActivity.class);
		intent.putExtra("isCart", isCart);
		startActivity(intent);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Runs on first show and on every return; loading and empty views are hidden only on success,
	 * and failures only show a toast.
	 */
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

	protected void handleReqError(String msg) {
		showCustomToast(msg);
	}

	private boolean isEdit = false;

	/**
	 * Builds a new adapter for each response, replacing the previous one.
	 */
	protected void handleReceiverList(ReceiverListResponse t) {
		hideLoadingView();
		hideEmptyView();
		lst = t.getReceiverTemplate();
		adapter = new ReceiverAdapter(this);
		adapter.setData(lst);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// isEdit is read at tap time, so the same listener serves both modes.
				if (isEdit) {
					Intent intent = new Intent(ReceiverListActivity.this,
							EditReceiverActivity.class);
					intent.putExtra("edit_mode", true);
					intent.putExtra("isCart", isCart);
					intent.putExtra("receiver", (Serializable) lst.get(pos));
					startActivity(intent);
				} else {
					// Outside edit mode a tap does something only when opened for cart selection.
					if (isCart) {
						sendData(lst.get(pos));
					}
				}
			}
		});
	}

	/**
	 * The address goes back in the "receiver" extra with RESULT_OK, and the list closes.
	 */
	private void sendData(ReceiverTemplate bean) {
		Intent intent = new Intent();
		intent.putExtra("receiver", bean);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
