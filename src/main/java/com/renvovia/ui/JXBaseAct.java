/*
 * Abstract base activity that builds a shared screen for each page: a default or replaceable title
 * bar, a body filled by the subclass, and loading and empty overlays that can be shown or hidden.
 * onCreate requests runtime permissions through the chat library, sets up a translucent status
 * bar, and then hands control to the subclass through initView and initData. On each resume it
 * checks connectivity and, if the network is down, shows a tappable popup under the title bar. It
 * also registers a connectivity receiver once per instance, which re-runs the check; onDestroy
 * unregisters it. gotoChat logs the session user into the chat library and opens a
 * customer-service chat, optionally carrying goods details.
 */
package com.renvovia.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.XNGoods;
import com.renvovia.net.JXWebService;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.logger.JXLog;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Subclasses implement getCustomView, initView and initData, which onCreate calls in that order.
 * getCustomView runs before tb is looked up, so it must not touch the title bar.
 */
@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
@SuppressWarnings("deprecation")
public abstract class JXBaseAct extends FragmentActivity {

	// Receives getCustomView's view at index 0, so the FrameLayout draws it beneath any children
	// the layout already gives body.
	FrameLayout body;
	LayoutInflater inflater;
	LinearLayout ll_root;
	protected TitleBar tb;//标题栏
	// Non-null only when onCustomTitlebarCreate returns a view; the loading and no-network popups
	// then anchor to it instead of tb.
	private View customBar;
	// Requested all at once from onCreate before the layout is set.
	private String[] permissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};
	Activity activity;//当前上下文
	PopupWindow popupWindow;//网络
	View view;//网络view
	// Starts as the RENVOVIA constant; CJBar adds the status bar height on API 19+. It is the y
	// offset for the no-network popup when setPopuWindowLoaction returns a positive value.
	int titleBarHeight=0;//网络弹窗高度

	public final static String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";//网络监听广播ACTION标识
	CheckNetWorkState checkNetWorkState;//广播
	// Set true once onResume registers checkNetWorkState; it prevents a second registration and
	// tells onDestroy to unregister.
	private boolean netWork = false;//网络开关，防止广播反复注册

	/**
	 * service 获取网络数据
	 */
	private final JXWebService service = RENVOVIA.getService();

	/**
	 * ntalker 聊天窗口参数
	 */
    int appgoodsinfo_type;
	int clientgoodsinfo_type;
	// Static, so every instance shares it; gotoChat overwrites it with the session nickname, or
	// with an empty string when logged out.
	private static String username = "小能测试";
	private static String userid = "";
	private String sellerid ="";
	private String settingid = "YOUR_DEFAULT_SETTING_ID";
	private String groupName = "客服组名称";
	private ChatParamsBody chatParamsBody =null;
	private String targetname ="WebContentActivity";
	// These goods fields are only overwritten when gotoChat receives non-null goods, so otherwise
	// the values from an earlier call stay.
	String goods_id ="";
	String goods_name ="";
	String goods_price ="";
	String goods_image ="";
	String goods_url ="";
	String goods_showurl ="";

	protected JXWebService getService() {
		return service;
	}

	/**
	 * 启动一个不可以取消的加载缓冲图标
	 */
	protected void showJH() {
		showJH(null);
	}
	private PopupWindow loadingPopup;

	/**
	 * 启动一个不可以取消的加载缓冲图标
	 *
	 * @param msg
	 */
	protected void showJH(String msg) {
		// Each call builds a new popup and overwrites loadingPopup, so hideJH can dismiss only the
		// latest one; pair each show with one hide.
		View contentView = getLayoutInflater().inflate(R.layout.data_loading, null);
		if (!TextUtils.isEmpty(msg)) {
			TextView tips = (TextView) contentView.findViewById(R.id.tips);
			tips.setText(msg);
			tips.setVisibility(View.VISIBLE);
		}
		loadingPopup = new PopupWindow(
				contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingPopup.setOutsideTouchable(false);//不可以点击外部取消
		loadingPopup.setFocusable(true);//焦点默认在当前窗口
		// Centred on the window holding the active title bar, which must already be attached for
		// showAtLocation to succeed.
		loadingPopup.showAtLocation(customBar==null?tb:customBar, Gravity.CENTER, 0, 0);
	}

	/**
	 * 取消显示加载缓冲图标
	 */
	protected void hideJH() {
		if (loadingPopup != null && loadingPopup.isShowing())
			loadingPopup.dismiss();
	}

	/**
	 * 获取系统状态栏高度
	 * @return res
	 */
	public int getStatusBarHeight() {
		// Reads the int resource id from the internal R$dimen class by reflection and resolves it
		// to pixels; any failure is printed and 0 is returned. CJBar uses PhoneUtil instead.
		int res = 0;
		try {
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			res = getResources().getDimensionPixelSize(x);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(JXBaseAct.this, permissions);
		// Locks every subclass to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		titleBarHeight = RENVOVIA.TTITLEBARHEIGHT;//得到网络弹窗高度
		//两种界面选择
		if (isDrawer()) {
			setContentView(R.layout.base_layout_with_drawer);
		} else {
			setContentView(R.layout.base_layout);
		}
		inflater = getLayoutInflater();
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		body = (FrameLayout) findViewById(R.id.body);
		//内容部分
		body.addView(getCustomView(), 0);
		tb = (TitleBar) findViewById(R.id.jx_tb);
		//自定义标题栏
		customBar = onCustomTitlebarCreate();
		// The custom bar takes tb's slot and layout params. tb is removed from the hierarchy, but
		// the field still points to it, so setTitle, hideTitleBar and the back listener then act
		// on the detached view.
		if (customBar != null) { //使用自定义的标题栏替换默认的标题栏
			int lvIndex = ll_root.indexOfChild(tb);
			ll_root.removeViewAt(lvIndex);
			ll_root.addView(customBar, lvIndex, tb.getLayoutParams());
		}


		// Tapping the left text of the default title bar closes the activity.
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		loading_view = findViewById(R.id.jx_loading_view);
		empty_view = findViewById(R.id.jx_empty_view);
		empty_img = (ImageView) findViewById(R.id.empty_img);
		empty_msg_1 = (TextView) findViewById(R.id.empty_msg_1);
		empty_msg_2 = (TextView) findViewById(R.id.empty_msg_2);
		empty_retry_bt = (Button) findViewById(R.id.empty_retry_bt);
		// Both overlays return true for every touch, so while visible they stop touches from
		// reaching the content below.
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
				public void onClick(View view) {
					reloadData();
				}
		});
		// CJBar runs before the subclass hooks, so titleBarHeight already includes the status bar
		// when initView and initData run.
		CJBar();
		initView();
		initData();
	}

	protected View loading_view;// 加载视图
	protected View empty_view;// 空数据或错误时视图
	ImageView empty_img;
	TextView empty_msg_1;
	TextView empty_msg_2;
	Button empty_retry_bt;

	/**
	 * 内容部分的View,不需要调用父类方法。
	 *
	 * @return 内容部分包含的View
	 */
	protected abstract View getCustomView();

	/**
	 * 初始化界面UI，不需要调用父类方法。
	 */
	protected abstract void initView();

	/**
	 * 初始化数据，不需要调用父类方法。
	 */
	protected abstract void initData();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The no-network popup is dismissed first, and the receiver is unregistered only when
		// onResume actually registered it.
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		if (netWork){
			unregisterReceiver(checkNetWorkState);
		}
	}


	/**
	 * 沉浸式设置
	 */
	public void CJBar(){
		// On API 19+ the status bar becomes translucent and content draws under it. The filler
		// view is sized to the status bar height and painted in the action bar colour to cover
		// that area.
		ll_root.setFitsSystemWindows(false);
		if (Build.VERSION.SDK_INT >= 19) {
			// Translucent status bar
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View statusBarView = findViewById(R.id.status_bar_filler);

			ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
			layoutParams.height = PhoneUtil.getStatusBarHeight(this);
			statusBarView.setLayoutParams(layoutParams);

			int res= getResources().getColor(R.color.actionbar_bg);
			statusBarView.setBackgroundColor(res);

			// For example, a 50 px status bar and a constant of 100 give an offset of 150.
			titleBarHeight = PhoneUtil.getStatusBarHeight(activity)+RENVOVIA.TTITLEBARHEIGHT;
		}
	}
	/**
	 * 根据显示的View设置PopuWindow的显示位置
	 * @return
	 */
	public int setPopuWindowLoaction(){
		// Default 0 makes the no-network popup drop straight below its anchor; override it to
		// return a positive value to offset it by titleBarHeight.
		return 0;
	}
	/**
	 * 设置网络状况显示的popuwindow
	 * @return
	 */
	public PopupWindow getPopuWindow(final View views){
		// A new popup is built only when none is showing; otherwise null is returned, so repeated
		// broadcasts while offline do not stack popups.
		if (popupWindow == null || !popupWindow.isShowing()){
			view = LayoutInflater.from(this).inflate(R.layout.no_net_work, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);

			// Semi-transparent black behind the no-network message.
			ColorDrawable dw = new ColorDrawable(0xB0000000);
			popupWindow.setBackgroundDrawable(dw);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.startActivity(activity,SetNetWorkActivity.class);
				}
			});
			// Showing is posted to the anchor so it runs after the anchor has been laid out and
			// attached.
			views.post(new Runnable() {
				@Override
				public void run() {
					if (setPopuWindowLoaction()>0) {
						popupWindow.showAsDropDown(views,0,titleBarHeight);
					}else{
						popupWindow.showAsDropDown(views);
					}
				}
			});
			return popupWindow;
		}
		return null;
	}

	public void disPopuWindow(){
		// Dismisses without checking isShowing; the popup object is kept, and getPopuWindow
		// replaces it on the next offline check.
		if (popupWindow != null){
			popupWindow.dismiss();
		}
	}
	/**
	 * 是否是带侧滑的抽屉页面，默认不带。
	 */
	public boolean isDrawer() {
		return false;
	}

	/**
	 * 设置自定义标题栏，默认返回null，使用默认标题栏。
	 * 如果需要替换标题栏，请返回你使用的View。
	 */
	public View onCustomTitlebarCreate() {
		return null;
	}


	// Empty hook; nothing in this class calls it.
	protected void setTitleBarListener() {

	}

	protected void setTitle(String title) {
		tb.mMiddleTv.setText(title);
	}

	protected void hideTitleBar() {
		tb.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		verdictNetWork();//验证网络
		// Registration happens once per instance; onPause does not unregister, so the receiver
		// keeps firing while the activity is paused.
		if (!netWork){//没有注册网络状态变化广播的时候注册
			// 注册网络状态变化广播
			checkNetWorkState = new CheckNetWorkState();
			IntentFilter intentFilter = new IntentFilter(ACTION);
			activity.registerReceiver(checkNetWorkState, intentFilter);
			netWork = true;
		}
	}

	/**
	 * 是否显示无网状态
	 * @return
	 */
	protected boolean isShowNoNetView() {
		// Returning false turns off the no-network popup for both the resume check and broadcasts.
		return true;
	}

	private void  verdictNetWork(){
		if (isShowNoNetView()){
			// When online, any popup is dismissed; when offline, one is shown under the active
			// title bar.
			if (Device.isNetworkAvailable(this)) {
				disPopuWindow();
			} else {
				getPopuWindow(customBar==null?tb:customBar);
			}
		}
	}
	//广播接收者
	public class CheckNetWorkState extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				verdictNetWork();//验证网络
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	public void showLoadingView() {
		// An empty message leaves the existing progress text unchanged.
		showLoadingView("");
	}

	public void showLoadingView(String msg) {
		loading_view.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(msg)) {
			TextView tv_msg = (TextView) loading_view.findViewById(R.id.tv_progress_text);
			tv_msg.setText(msg);
		}
	}
	// The empty view is hidden, the loading overlay shown and initData runs again; subclasses hide the overlay once data arrives.
	public void reloadData() {
		showLoadingView();
		hideEmptyView();
		initData();
	}

	public void showEmptyView() {
		// Defaults are restored before showing, so any custom image or text set earlier is
		// replaced each time.
		resetEmptyView();
		empty_view.setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		loading_view.setVisibility(View.GONE);
	}

	public void hideEmptyView() {
		empty_view.setVisibility(View.GONE);
	}

	public SharedPreferences getSharedPrefrence() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	// Empty body; both overloads have no visible effect unless a subclass overrides this one.
	public void showProgressDialog(String msg, boolean isCancel) {

	}

	public void hideProgressDialog() {

	}

	// Thin wrappers that pass straight to JXLog with or without a tag.
	public void logd(String msg, Object... values) {
		JXLog.d(msg, values);
	}

	public void logd(String tag, String msg, Object... values) {
		JXLog.d(tag, msg, values);
	}
	public void loge(String msg, Object... values){
		JXLog.e(msg, values);
	}
	public void loge(String tag, String msg, Object... values) {
		JXLog.e(tag, msg, values);
	}
	public void showErrorView() {
		// Hides the loading overlay and shows the empty view with its default error texts and
		// retry button.
		hideLoadingView();
		showEmptyView();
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
		// Replaces the retry listener set in onCreate with one that also calls reloadData.
		empty_retry_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reloadData();
			}
		});
	}


	@SuppressLint("InflateParams")
	public void showCustomToast(String msg, int duration, int gravity) {
		View toastRoot = getLayoutInflater().inflate(R.layout.alert_dialog_without_btn, null);
		TextView text = (TextView) toastRoot.findViewById(R.id.msg);
		text.setText(msg);
		// makeText creates the toast, and setView then replaces its default view with the inflated
		// layout whose msg text carries the message.
		Toast toast = Toast.makeText(this, msg, duration);
		toast.setView(toastRoot);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public void showCustomToast(String msg) {
		showCustomToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the no-network popup, and only a second press runs the normal back
		// handling.
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}else {
			super.onBackPressed();
		}
	}

	public void gotoChat(int type1,int type2,XNGoods goods,String name,String kfname){
		// When logged in, uid and nickname come from JXSession; a null nickname skips both checks
		// and stays null. When logged out, both are empty strings.
		if (JXSession.getInstance().isLogin()){
			userid= JXSession.getInstance().getUserInfo().getUid()+"";
			username= JXSession.getInstance().getUserInfo().getNickName();
			if (username!=null && !checkStrUserName(username)){
				// Math.random()*100000 truncates to 0–99999; for example 4821 gives
				// "jxph4821users".
				int i = (int)(Math.random()*100000);
				username="jxph"+i+"users";
			}
			if (username!=null){
				username = StringFilter(username);
			}
		}else{
			userid="";
			username="";
		}
		int loginCode = Ntalker.getBaseInstance().login(userid,username);
		// Only a login result of 0 continues. kfname "1" or "2" picks the setting id; any other
		// value returns without opening a chat.
		if (loginCode == 0){
			//客服配置
			if ("1".equals(kfname)){
				settingid="YOUR_SETTING_ID_1";
			}else if ("2".equals(kfname)){
				settingid="YOUR_SETTING_ID_2";
			}else{
				return;
			}
			appgoodsinfo_type =  type1;
			clientgoodsinfo_type = type2;
			groupName = name;
			if (goods != null){
				goods_id =  goods.getGoods_id();
				goods_name =  goods.getGoods_name();
				goods_price =  goods.getGoods_price();
				goods_image =  goods.getGoods_image();
				goods_url =   "";
				goods_showurl = "";
			}
			chatParamsBody = new ChatParamsBody();

			// When both types are 0, the goods fields are sent empty; otherwise the stored goods
			// values are sent. clicktoshow_type is 1 in both branches.
			if (appgoodsinfo_type==0&&clientgoodsinfo_type==0){
				chatParamsBody.itemparams.goods_id = "";
				chatParamsBody.itemparams.goods_name = "";
				chatParamsBody.itemparams.goods_price = "";
				chatParamsBody.itemparams.goods_image = "";
				chatParamsBody.itemparams.goods_url = goods_url;
				chatParamsBody.itemparams.goods_showurl = goods_showurl;
				chatParamsBody.itemparams.appgoodsinfo_type = appgoodsinfo_type;
				chatParamsBody.itemparams.clientgoodsinfo_type = clientgoodsinfo_type;
				chatParamsBody.itemparams.clicktoshow_type = 1;
			}else{
				chatParamsBody.itemparams.goods_id = goods_id;
				chatParamsBody.itemparams.goods_name = goods_name;
				chatParamsBody.itemparams.goods_price = goods_price;
				chatParamsBody.itemparams.goods_image = goods_image;
				chatParamsBody.itemparams.goods_url = goods_url;
				chatParamsBody.itemparams.goods_showurl = goods_showurl;
				chatParamsBody.itemparams.appgoodsinfo_type = appgoodsinfo_type;
				chatParamsBody.itemparams.clientgoodsinfo_type = clientgoodsinfo_type;
				chatParamsBody.itemparams.clicktoshow_type = 1;
			}
			Ntalker.getBaseInstance().startChat(activity, settingid, groupName, chatParamsBody);
		}
	}
	/**
	 * 过滤特殊字符
	 * @param str
	 * @return
	 * @throws java.util.regex.PatternSyntaxException
	 */
	public String StringFilter(String str) throws PatternSyntaxException {
		// Compiled on every call; each matching ASCII or full-width punctuation character is
		// removed, and then surrounding whitespace is trimmed, so "Tom!#" becomes "Tom".
		String regEx = "[`~!#$%^&*()+=|{}':;',//[//].<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	public Boolean checkStrUserName(String str) {
		// The whole string must consist of letters, digits, underscore, CJK ideographs 4E00–9FA5,
		// '@', '.' or whitespace. An empty string passes, and "Tom!" fails.
		String regEx = "[a-zA-Z0-9_\u4E00-\u9FA5@.\\s]*";
		return str.matches(regEx);
	}

}
