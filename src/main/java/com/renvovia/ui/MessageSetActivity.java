/*
 * Settings screen that keeps four notification switches and a mute time window in the
 * "mssage_setting" preferences, and offers clearing all messages on the server. initData reads the
 * saved values, defaulting to all switches on and 23:00 to 8:00, into views that initView has
 * already looked up, so initView must run first. Any switch change writes all four flags at once.
 * Hour taps in the popup only change the startTime and endTime fields until the confirm button
 * saves them. A successful clear sets flage, so that leaving through the title bar's left view or
 * the back key returns RESULT_OK.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.MessageSetTimeAdapter;
import com.lorbeza.request.MessageUidRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/***
 * 消息设置
 * 
 */
@SuppressLint("InflateParams")
public class MessageSetActivity extends JXBaseAct implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private ToggleButton tb_logistics_notification;
	private ToggleButton tb_promotion;
	private ToggleButton tb_product_alert;
	private ToggleButton tb_system_notification;
	private SharedPreferences sp;
	/**
	 * One editor is kept for the whole screen, and each save commits it synchronously.
	 */
	private SharedPreferences.Editor editor;
	private boolean logistics_notification;
	private boolean promotion;
	private boolean product_alert;
	private boolean system_notification;
	private RelativeLayout rl_set_mute_time;
	private ListView lv_start;
	private ListView lv_stop;
	private TextView tv_start_time;
	private TextView tv_end_time;
	/**
	 * Defaults used before initData replaces them with stored values.
	 */
	private String startTime = "23:00";
	private String endTime = "8:00";
	private List<String> list;
	private MessageSetTimeAdapter startAdapter;
	private MessageSetTimeAdapter stopAdapter;
	private Button btn_comfirm;
	private Button btn_cancel;
	/**
	 * Inflated once in initView and passed to every new popup built by showPop.
	 */
	private View showTimeView;
	private Button btn_clear_message;

	private View checkStateView;
	private Button btn_cancel_message;
	private Button btn_comfrim_message;
	private Dialog dialog;
	/**
	 * Becomes true only after the server reports a successful clear, and is never reset.
	 */
	private boolean flage = false;

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_message_set, null);
	}

	@Override
	protected void initView() {
		tb_logistics_notification = (ToggleButton) findViewById(R.id.tb_logistics_notification);
		tb_promotion = (ToggleButton) findViewById(R.id.tb_promotion);
		tb_product_alert = (ToggleButton) findViewById(R.id.tb_product_alert);
		tb_system_notification = (ToggleButton) findViewById(R.id.tb_system_notification);
		rl_set_mute_time = (RelativeLayout) findViewById(R.id.rl_set_mute_time);
		btn_clear_message = (Button) findViewById(R.id.btn_clear_message);

		btn_clear_message.setOnClickListener(this);
		rl_set_mute_time.setOnClickListener(this);
		tb_logistics_notification.setOnCheckedChangeListener(this);
		tb_promotion.setOnCheckedChangeListener(this);
		tb_product_alert.setOnCheckedChangeListener(this);
		tb_system_notification.setOnCheckedChangeListener(this);

		// The popup's lists and buttons are looked up in showTimeView, while the two time labels
		// come from the activity layout.
		showTimeView = inflater.inflate(R.layout.set_mute_time_dialog, null);
		lv_start = (ListView) showTimeView.findViewById(R.id.lv_start);
		lv_stop = (ListView) showTimeView.findViewById(R.id.lv_stop);
		btn_comfirm = (Button) showTimeView.findViewById(R.id.btn_comfirm);
		btn_cancel = (Button) showTimeView.findViewById(R.id.btn_cancel);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		btn_comfirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flage) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
		tb.mMiddleTv.setText("消息设置");
		sp = getSharedPreferences("mssage_setting", MODE_APPEND);
		editor = sp.edit();
		logistics_notification = sp.getBoolean("logistics_notification", true);
		promotion = sp.getBoolean("promotion", true);
		product_alert = sp.getBoolean("product_alert", true);
		system_notification = sp.getBoolean("system_notification", true);
		// The stored text must equal a list entry exactly to be preselected. Entries carry no
		// leading zero, so "08:00" would match nothing.
		startTime = sp.getString("startTime", "23:00");
		endTime = sp.getString("endTime", "8:00");
		// Every field is loaded before these calls, so any switch callback they fire writes back
		// the values just read.
		tb_logistics_notification.setChecked(logistics_notification);
		tb_promotion.setChecked(promotion);
		tb_product_alert.setChecked(product_alert);
		tb_system_notification.setChecked(system_notification);
		tv_start_time.setText(startTime);
		tv_end_time.setText(endTime);
		list = new ArrayList<String>();
		// Builds 24 entries, "0:00" through "23:00", shared by both hour lists.
		for (int i = 0; i < 24; i++) {
			list.add(i + ":00");
		}
		startAdapter = new MessageSetTimeAdapter(activity);
		stopAdapter = new MessageSetTimeAdapter(activity);
		startAdapter.setData(list);
		stopAdapter.setData(list);
		lv_start.setAdapter(startAdapter);
		lv_stop.setAdapter(stopAdapter);
		// The activity can be only one item-click listener, so the end list uses MyListener and
		// the start list uses the activity.
		lv_stop.setOnItemClickListener(new MyListener());
		lv_start.setOnItemClickListener(this);

		// Marks the stored hour in each list. If a stored value matches no entry, that adapter's
		// index is never set.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(startTime)) {
				lv_start.setSelection(i);
				startAdapter.setIndex(i);
				startAdapter.notifyDataSetChanged();
			}
			if (list.get(i).equals(endTime)) {
				lv_stop.setSelection(i);
				stopAdapter.setIndex(i);
				stopAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			// Cancel does not reset startTime or endTime, so hours picked before it are still
			// saved by a later confirm.
			popupWindow.dismiss();
			break;
		case R.id.rl_set_mute_time:
			showPop(showTimeView);
			break;
		case R.id.btn_clear_message:
			isClreatAllMessage();// 判定是否清空所有消息
			break;
		case R.id.btn_cancel_message:
			dialog.dismiss();
			break;
		case R.id.btn_comfirm_message:
			// The dialog closes as soon as the request is sent, and the result arrives later as a
			// toast.
			clearAllMessage();// 发送请求清空消息
			dialog.dismiss();
			break;
		case R.id.btn_comfirm:
			saveMuteTime();
			break;
		default:
			break;
		}
	}

	/**
	 * 判定是否清空所有消息
	 */
	private void isClreatAllMessage() {
		// Each tap builds a new view and Dialog. The dialog field holds the latest one, which both
		// of its buttons dismiss through onClick.
		checkStateView = inflater.inflate(R.layout.check_message_state_dialog, null);
		btn_cancel_message = (Button) checkStateView.findViewById(R.id.btn_cancel_message);
		btn_comfrim_message = (Button) checkStateView.findViewById(R.id.btn_comfirm_message);
		btn_cancel_message.setOnClickListener(this);
		btn_comfrim_message.setOnClickListener(this);
		dialog = new Dialog(activity);
		dialog.setContentView(checkStateView);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.jx_shape_white_with_storke);
		dialog.show();
	}

	/**
	 * 发请求 清空消息
	 */
	private void clearAllMessage() {
		MessageUidRequest request = new MessageUidRequest();
		getService().deleteStatus(request, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				if (t.isSuccess()) {
					Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
					// Only a successful response sets flage; failures just show a toast.
					flage = true;
				} else {
					Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(WaspError error) {
				Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * 控制时间的确认
	 */
	private void saveMuteTime() {
		// Stores whichever hours were last tapped, then updates the on-screen labels to match.
		editor.putString("startTime", startTime);
		editor.putString("endTime", endTime);
		editor.commit();
		popupWindow.dismiss();
		tv_start_time.setText(startTime);
		tv_end_time.setText(endTime);
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.tb_logistics_notification:
			logistics_notification = isChecked;
			break;
		case R.id.tb_promotion:
			promotion = isChecked;
			break;
		case R.id.tb_product_alert:
			product_alert = isChecked;
			break;
		case R.id.tb_system_notification:
			system_notification = isChecked;
			break;
		}
		// All four flags are rewritten on every change, not only the one that was toggled.
		setMessageState();
	}

	private void setMessageState() {
		editor.putBoolean("logistics_notification", logistics_notification);
		editor.putBoolean("promotion", promotion);
		editor.putBoolean("product_alert", product_alert);
		editor.putBoolean("system_notification", system_notification);
		editor.commit();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void showPop(View view) {
		// A popup left open is dismissed before it is replaced by a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.pop_anim);
		popupWindow.setFocusable(true);

		View contentView = popupWindow.getContentView();
		// A touch that reaches the content view itself closes the popup and is consumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.setFocusable(true);
				popupWindow.dismiss();
				return true;
			}
		});
		// 半透明黑色背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		// The popup was just created and is not yet showing, so this shows it below the jx_tb
		// view.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(findViewById(R.id.jx_tb));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Highlights the tapped start hour and keeps it in memory; saving waits for confirm.
		startAdapter.setIndex(position);
		startAdapter.notifyDataSetChanged();
		startTime = list.get(position);
	}

	public class MyListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Same as the start list, for the end hour.
			stopAdapter.setIndex(position);
			stopAdapter.notifyDataSetChanged();
			endTime = list.get(position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back does what the title bar's left view does: RESULT_OK only after a successful clear,
		// then finish.
		case KeyEvent.KEYCODE_BACK:
			if (flage) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		}
		return false;
	}
}
