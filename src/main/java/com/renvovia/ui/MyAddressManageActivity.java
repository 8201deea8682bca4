/*
 * Lists the user's receiver addresses and lets the user delete one by swiping, edit one by tapping
 * it, or add a new one. onResume fetches the list from the service every time the screen becomes
 * visible, and handleReceiverList rebuilds the adapter from the response. Delete and set-default
 * requests send a receiver ID, and the server returns the full updated list, which replaces both
 * lst and the adapter's data. The shared lst field is indexed by the positions the list view and
 * the swipe menu report, so it must always hold the same rows the adapter is showing. The activity
 * is registered on the event bus from onCreate until onDestroy.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener;
import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.AddressManageAdapter;
import com.renvovia.otto.BusProvider;
import com.renvovia.view.AlertDialog;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.ReceiverDefaultUpdateRequest;
import com.lorbeza.request.ReceiverDeleteRequest;
import com.lorbeza.response.ReceiverListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.Serializable;
import java.util.List;

public class MyAddressManageActivity extends JXBaseAct implements
		OnClickListener {
	private SwipeMenuListView address_lv;
	private AddressManageAdapter adapter;
	private RelativeLayout address_rl_buttom;
	private Button address_bt_add;
	private List<ReceiverTemplate> lst;
	private boolean isCart;
	private View address_ll_empty;

	@Override
	protected View getCustomView() {
		// Kept only so item taps can pass it on, unchanged, to EditReceiverActivity.
		isCart = getIntent().getBooleanExtra("isCart", false);
		return getLayoutInflater().inflate(R.layout.act_address_manage, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the instance stays registered on the bus
		// only while it exists.
		BusProvider.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("管理收货地址");
		tb.mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the add button opens EditReceiverActivity with no extras, unlike the edit flow
		// that row taps start.
		address_bt_add = (Button) findViewById(R.id.address_bt_add);
		address_bt_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAddressManageActivity.this,
						EditReceiverActivity.class);
				startActivity(intent);
			}
		});
		address_rl_buttom = (RelativeLayout) findViewById(R.id.address_rl_buttom);
		address_lv = (SwipeMenuListView) findViewById(R.id.address_lv);
		address_ll_empty = findViewById(R.id.address_ll_empty);
		// Opens the same editor as address_bt_add, also with no extras.
		Button address_bt_go = (Button) findViewById(R.id.address_bt_go);
		address_bt_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAddressManageActivity.this,
						EditReceiverActivity.class);
				startActivity(intent);
				
			}
		});
		// Each row gets a single menu item, so the first item added here is the one the click
		// listener later sees as index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// dp2px scales the width to the screen density, so 63 dp becomes 126 px at a
				// density of 2.0.
				deleteItem.setWidth(dp2px(63));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};

		address_lv.setMenuCreator(creator);

		// The position is declared final so that the dialog's confirm callback, which runs later,
		// deletes the row that was swiped. Cancel does nothing further.
		address_lv.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// delete
					new AlertDialog(MyAddressManageActivity.this)
							.builder()
							.setMsg("确认要删除此收货地址吗?")
							.setNegativeButton("取消",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									})
							.setPositiveButton("确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											detlteAddress(position);
										}
									}).show();
					break;
				}
				return false;
			}
		});
		address_lv.setOnSwipeListener(new OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		// The tapped position indexes lst directly, which works because the adapter was built from
		// that same list.
		address_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyAddressManageActivity.this,EditReceiverActivity.class);
				intent.putExtra("isCart", isCart);
				intent.putExtra("edit_mode", true);
				// The cast makes the call use the Serializable overload of putExtra.
				intent.putExtra("receiver", (Serializable) lst.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		// The list reloads on every resume, so changes made in the editor show up when the user
		// returns to this screen.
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

	/**
	 * A fresh adapter is created on each load. A null or empty list shows the empty view and makes
	 * the bottom bar INVISIBLE, which keeps its layout space.
	 */
	protected void handleReceiverList(ReceiverListResponse t) {
		hideLoadingView();
		hideEmptyView();
		lst = t.getReceiverTemplate();
		if (lst != null && lst.size() > 0) {
			adapter = new AddressManageAdapter(lst, this);
			address_lv.setAdapter(adapter);
			address_lv.setVisibility(View.VISIBLE);
			address_ll_empty.setVisibility(View.GONE);
			address_rl_buttom.setVisibility(View.VISIBLE);
		} else {
			address_lv.setVisibility(View.GONE);
			address_ll_empty.setVisibility(View.VISIBLE);
			address_rl_buttom.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * A null entry at the position sends an ID of -1. On success, the returned list goes to the
	 * existing adapter through setData rather than a new adapter, so handleReceiverList must
	 * already have created one.
	 */
	public void setDefault(int position) {
		showLoadingView();
		ReceiverTemplate receiverTemplate = lst.get(position);
		int receiverID = -1;
		if (receiverTemplate != null) {
			receiverID = receiverTemplate.getReceiverID();
		}
		ReceiverDefaultUpdateRequest req = new ReceiverDefaultUpdateRequest();
		req.setReceiverID(receiverID);
		getService().updateDefaultAdress(req,
				new CallBack<ReceiverListResponse>() {

					@Override
					public void onSuccess(ReceiverListResponse t) {
						if (t.isSucc()) {
							hideLoadingView();
							List<ReceiverTemplate> list = t
									.getReceiverTemplate();
							lst = list;
							adapter.setData(list);
							address_lv.setVisibility(View.VISIBLE);
							address_ll_empty.setVisibility(View.GONE);
						} else {
							hideLoadingView();
							// A server-side failure shows the server's own message as a plain
							// Toast, while a network error goes through showCustomToast.
							showToast(t.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						hideLoadingView();
						handleReqError("设置失败");
					}

					
				});
	}

	/**
	 * The request and response flow is the same as in setDefault. Only an empty or null result
	 * also switches the screen to the empty view and sets the bottom bar to GONE, which frees its
	 * space, unlike the INVISIBLE used in handleReceiverList.
	 */
	public void detlteAddress(int position) {
		showLoadingView();
		ReceiverTemplate receiverTemplate = lst.get(position);
		int receiverID = -1;
		if (receiverTemplate != null) {
			receiverID = receiverTemplate.getReceiverID();
		}
		ReceiverDeleteRequest req = new ReceiverDeleteRequest();
		req.setReceiverID(receiverID);
		getService().deleteAdress(req, new CallBack<ReceiverListResponse>() {

			@Override
			public void onSuccess(ReceiverListResponse t) {
				if (t.isSucc()) {
					hideLoadingView();
					List<ReceiverTemplate> list = t
							.getReceiverTemplate();
					lst = list;
					adapter.setData(list);
					if(list == null || list.size() == 0){
						address_lv.setVisibility(View.GONE);
						address_ll_empty.setVisibility(View.VISIBLE);
						address_rl_buttom.setVisibility(View.GONE);
					}
				}else{
					hideLoadingView();
					showToast(t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				handleReqError("删除失败");
			}

			
		});
	}

	
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * TypedValue multiplies the dp value by the display density, and the cast then truncates the
	 * result to whole pixels.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
