/*
 * Base fragment that inflates a shared shell of title bar, body frame and loading and empty
 * overlays, puts the subclass view at index 0 of the body, and only then calls initView and
 * initData, so subclasses can use every shared view from those hooks. The loading and empty
 * overlays are switched by visibility, and the empty overlay's retry button calls reloadData,
 * which shows loading and reruns initData. From onResume to onPause the fragment is registered on
 * the Otto bus and reported to analytics under its concrete class name. A no-network popup and a
 * separate loading popup live in fields and are replaced or dismissed by the show and hide
 * methods.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.PopEvent;
import com.renvovia.net.JXWebService;
import com.renvovia.otto.BusProvider;
import com.renvovia.utils.Utils;
import com.renvovia.view.TitleBar;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment封装<br>
 * 整个项目底层所有Fragment的基类<br>
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public abstract class JXBaseFragmentNew extends Fragment {

	// Set in onCreateView from getActivity(), so it is null before the view is created;
	// getSharedPrefrence and getPopupWindow depend on it.
	public Activity activity;


	// 包含自定义布局的容器
	public FrameLayout body;
	public int childViewCount;

	// No-network popup; onReceiveNetWorkEvent replaces it on each show event and dismisses it on
	// any other event.
	public PopupWindow popupWindow;
	// Built by showJH and reset to null by hideJH, so the next showJH inflates a fresh one.
	private PopupWindow loadingPopup;
	// body 子布局
	public ImageView lottery_btn;
	public View loading_view;
	public View empty_view;
	public View not_network_view;
	// Runtime subclass name, used as the analytics page name so each subclass is reported
	// separately.
	private String child_fragment_name;
	private final JXWebService service = RENVOVIA.getService();
	// Anonymous subscriber built by initotto that forwards each PopEvent to onReceiveNetWorkEvent.
	public Object busEventListener;

	protected JXWebService getService() {
		return service;
	}


	// 主布局
	public View root;
	// Always hidden in onCreateView, so a subclass must make it visible itself; after a custom bar
	// swap it still points to the removed bar.
	public TitleBar tb;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getClass() yields the concrete subclass, not this base class.
		child_fragment_name = this.getClass().getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Whichever layout is chosen must contain every id looked up below, or the casts and
		// listener calls fail.
		if (isDrawer()) {
			root = inflater.inflate(R.layout.base_layout_with_drawer, container, false);
		} else {
			root = inflater.inflate(R.layout.base_layout, container, false);
		}

		activity = getActivity();

		body = (FrameLayout) findViewById(R.id.body);

		// Index 0 places the custom view before any other children of the body frame, so they draw
		// above it.
		body.addView(getCustomView(inflater, container), 0);

		tb = (TitleBar) findViewById(R.id.jx_tb);

		LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);

		// A non-null bar takes the title bar's slot and layout params; e.g. if tb sits at index 1,
		// it is removed and the custom bar is inserted at index 1.
		View customBar = onCustomTitlebarCreate();
		if (customBar != null) {
			int lvIndex = ll_root.indexOfChild(tb);
			ll_root.removeViewAt(lvIndex);
			ll_root.addView(customBar, lvIndex, tb.getLayoutParams());
		}

		loading_view = findViewById(R.id.jx_loading_view);
		empty_view = findViewById(R.id.jx_empty_view);
		empty_img = (ImageView) findViewById(R.id.empty_img);
		empty_msg_1 = (TextView) findViewById(R.id.empty_msg_1);

		empty_msg_2 = (TextView) findViewById(R.id.empty_msg_2);

		empty_retry_bt = (Button) findViewById(R.id.empty_retry_bt);

		// Returning true consumes every touch, so content under a visible overlay cannot be
		// tapped.
		loading_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		empty_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		empty_retry_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadData();
			}
		});

		tb.setVisibility(View.GONE);  // 默认隐藏title

		// The hooks run only after all shared views are bound; initotto comes last.
		initView();
		initData();
		initotto();
		return root;
	}

	/**
	 * otto绑定
	 */
	private void initotto() {

		busEventListener = new Object() {
			@Subscribe
			public void onReceiveLoginEvent(PopEvent postEvent) {
				onReceiveNetWorkEvent(postEvent);
			}

		};

	}

	// Returning null keeps the standard title bar.
	public View onCustomTitlebarCreate() {
		return null;
	}


	/**
	 * 收到要执行的动作，显示就弹出，隐藏就消失
	 */
	protected void onReceiveNetWorkEvent(PopEvent postEvent) {

		// Action 1 goes to getPopupWindow, which toggles: it dismisses a popup that is already
		// showing instead of opening a second one.
		if(postEvent.getAction()==1){
			//显示弹窗
			popupWindow = getPopupWindow((View) postEvent.getView());

		}else {
			//隐藏弹窗

			if (popupWindow != null) {
				popupWindow.dismiss();
			}

		}
	}

	/**
	 * 是否使用带抽屉的布局
	 */
	public boolean isDrawer() {
		return false;
	}

	public abstract View getCustomView(LayoutInflater inflater, ViewGroup container);

	public abstract void initView();

	public abstract void initData();

	// Searches root, so it only works after onCreateView has inflated it.
	protected View findViewById(int id) {
		return root.findViewById(id);
	}


	ImageView empty_img;
	TextView empty_msg_1;
	TextView empty_msg_2;
	Button empty_retry_bt;


	protected void showJH() {
		// Prevents stacking a second popup; one that exists but is not showing is replaced.
		if (loadingPopup == null || !loadingPopup.isShowing()) {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.data_loading, null);
			loadingPopup = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loadingPopup.setOutsideTouchable(false);
			loadingPopup.setFocusable(true);
			// Centered in the window that holds the title bar, so tb must be attached.
			loadingPopup.showAtLocation(this.tb, Gravity.CENTER, 0, 0);
		}
	}

	protected void hideJH() {
		if (loadingPopup != null && loadingPopup.isShowing()) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
	}

	public void showLoadingView() {
		showLoadingView("");
	}

	// An empty or null message keeps whatever text the progress view already shows.
	public void showLoadingView(String msg) {

		loading_view.setVisibility(View.VISIBLE);


		if (!TextUtils.isEmpty(msg)) {
			((TextView) loading_view.findViewById(R.id.tv_progress_text)).setText(msg);
		}


	}

	public void showEmptyView() {

		// Restores the default image, texts, visibility and retry action, undoing any change a
		// subclass made to the empty view.
		resetEmptyView();

		empty_view.setVisibility(View.VISIBLE);


	}

	public void hideLoadingView() {
		loading_view.setVisibility(View.GONE);
	}

	public void hideEmptyView() {
		empty_view.setVisibility(View.GONE);
	}

	public View getEmptyView() {
		return empty_view;
	}

	public View getLodadingView() {
		return loading_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so bus events reach the fragment only while it is
		// resumed.
		BusProvider.getDefault().register(this);
		MobclickAgent.onPageStart(child_fragment_name);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getDefault().unregister(this);
		MobclickAgent.onPageEnd(child_fragment_name);

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	public SharedPreferences getSharedPrefrence() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}


	/**
	 * 显示没有网络的弹窗
	 */
	public PopupWindow getPopupWindow(View topView) {



		// Calling this while the popup is showing dismisses it and returns that same dismissed
		// instance.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {

			// A new view and popup are built on each show; tapping the view opens
			// SetNetWorkActivity.
			not_network_view = LayoutInflater.from(activity).inflate(  R.layout.no_net_work, null);

			popupWindow = new PopupWindow(not_network_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			popupWindow.setOutsideTouchable(false);

			ColorDrawable dw = new ColorDrawable(0xB0000000);
			popupWindow.setBackgroundDrawable(dw);

			not_network_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.startActivity(activity, SetNetWorkActivity.class);
				}
			});

			// Appears directly under topView at full width.
			popupWindow.showAsDropDown(topView);
		}

		return popupWindow;
	}

	public void hidePopuWindow() {
		BusProvider.getDefault().post(new PopEvent(1));

	}

	// initData starts with loading visible and the empty view hidden; the base never hides loading
	// afterwards.
	public void reloadData() {
		showLoadingView();
		hideEmptyView();
		initData();
	}

	void resetEmptyView() {

		empty_img.setImageResource(R.drawable.main_earth);
		empty_msg_1.setText(R.string.error_data);
		empty_msg_2.setText(R.string.check_network);
		empty_retry_bt.setText(R.string.load_again);

		empty_img.setVisibility(View.VISIBLE);
		empty_msg_1.setVisibility(View.VISIBLE);
		empty_msg_2.setVisibility(View.VISIBLE);
		empty_retry_bt.setVisibility(View.VISIBLE);

		// Reattaching the listener brings back reloadData even if a subclass replaced the retry
		// action.
		empty_retry_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadData();
			}
		});
	}
	@SuppressLint("InflateParams")
	public void showCustomToast(String msg,int duration,int gravity){

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_without_btn, null);

		TextView message = (TextView) view.findViewById(R.id.msg);

		message.setText(msg);
		Toast toast = Toast.makeText(getActivity(), msg,duration);

		// The custom view replaces the toast's default view, so msg is shown through the msg
		// TextView.
		toast.setView(view);
		toast.setGravity(gravity, 0, 0);
		toast.show();

	}
	public void showCustomToast(String msg) {
		// Dismisses the loading popup first so it is not left above the toast.
		hideJH();
		showCustomToast(msg,Toast.LENGTH_SHORT,Gravity.CENTER);
	}

}
