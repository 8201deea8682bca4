/*
 * Screen that lists daily point-earning tasks, marks which are done and lets the user open each
 * one. initView binds the layout's step circles, connecting lines, check marks and task buttons.
 * Every onResume calls getDailyTask; its success callback switches to a translucent status bar,
 * hides the toolbar and hands the returned task map to showData. showData swaps check mark and
 * button for each known task key, counts the completed tasks and passes the count to one of the
 * showXTask methods, which fill the progress track and the total label. Clicking a task button
 * routes through onClick to the page for that task.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.PhoneUtil;
import com.lorbeza.domain.DailyTaskTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.DailyTaskListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 做活动赚积分
 */
public class MyIntegralGoActivity extends JXBaseAct implements
		View.OnClickListener {

	private TextView integral_tv_total;
	/**
	 * Six circles and five lines form a progress track. The showXTask methods colour the first N
	 * circles and first N-1 lines green by the number of tasks done, not by which tasks are done.
	 */
	private View integral_view_icon1;
	private View integral_view_icon2;
	private View integral_view_icon3;
	private View integral_view_icon4;
	private View integral_view_icon5;
	private View integral_view_icon6;
	private View integral_view_line1;
	private View integral_view_line2;
	private View integral_view_line3;
	private View integral_view_line4;
	private View integral_view_line5;
	/**
	 * Check mark and button pairs per task, numbered like the map keys in showData. After a load,
	 * for keys 1, 3, 4 and 6 exactly one of each pair is visible. Pairs 2 and 5 are never changed,
	 * so they keep what the layout sets.
	 */
	private ImageView integral_go_iv1;
	private ImageView integral_go_iv2;
	private ImageView integral_go_iv3;
	private ImageView integral_go_iv4;
	private ImageView integral_go_iv5;
	private ImageView integral_go_iv6;
	private Button integral_go_bt1;
	private Button integral_go_bt2;
	private Button integral_go_bt3;
	private Button integral_go_bt4;
	private Button integral_go_bt5;
	private Button integral_go_bt6;

	@Override
	protected View getCustomView() {
		// Inflated without a parent view, so root layout params from the XML are not applied at
		// inflation time.
		return getLayoutInflater().inflate(R.layout.act_integral_go, null);
	}

	/**
	 * Called on every successful task response. It turns off system-window fitting on ll_root. On
	 * API 19+ it also makes the status bar translucent and gives the filler zero height, so
	 * content starts at the top of the screen under the status bar. titleBarHeight becomes
	 * status-bar height plus RENVOVIA.TTITLEBARHEIGHT. Below API 19 only the fitting flag changes.
	 */
	public void CJBarForThis() {
		ll_root.setFitsSystemWindows(false);

		// 透明状态栏（KitKat 及以上）
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 设置状态栏填充
			View statusBar = findViewById(R.id.status_bar_filler);
			int actionbarcolor = getResources().getColor(R.color.actionbar_bg);
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = 0;
			statusBar.setLayoutParams(params);
			statusBar.setBackgroundColor(actionbarcolor);
			titleBarHeight = PhoneUtil.getStatusBarHeight(activity) + RENVOVIA.TTITLEBARHEIGHT;
		}
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("做活动赚积分");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A close icon inside the page content. A successful load hides the toolbar tb, and this
		// icon still finishes the activity after that.
		ImageView integral_iv_finish = (ImageView) findViewById(R.id.integral_iv_finish);
		integral_iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 总共获得相应积分
		integral_tv_total = (TextView) findViewById(R.id.integral_tv_total);

		// 任务状态图标
		integral_view_icon1 = (View) findViewById(R.id.integral_view_icon1);
		integral_view_icon2 = (View) findViewById(R.id.integral_view_icon2);
		integral_view_icon3 = (View) findViewById(R.id.integral_view_icon3);
		integral_view_icon4 = (View) findViewById(R.id.integral_view_icon4);
		integral_view_icon5 = (View) findViewById(R.id.integral_view_icon5);
		integral_view_icon6 = (View) findViewById(R.id.integral_view_icon6);

		// 任务状态竖线
		integral_view_line1 = (View) findViewById(R.id.integral_view_line1);
		integral_view_line2 = (View) findViewById(R.id.integral_view_line2);
		integral_view_line3 = (View) findViewById(R.id.integral_view_line3);
		integral_view_line4 = (View) findViewById(R.id.integral_view_line4);
		integral_view_line5 = (View) findViewById(R.id.integral_view_line5);

		// 任务状态红钩
		integral_go_iv1 = (ImageView) findViewById(R.id.integral_go_iv1);
		integral_go_iv2 = (ImageView) findViewById(R.id.integral_go_iv2);
		integral_go_iv3 = (ImageView) findViewById(R.id.integral_go_iv3);
		integral_go_iv4 = (ImageView) findViewById(R.id.integral_go_iv4);
		integral_go_iv5 = (ImageView) findViewById(R.id.integral_go_iv5);
		integral_go_iv6 = (ImageView) findViewById(R.id.integral_go_iv6);

		// 任务按钮
		integral_go_bt1 = (Button) findViewById(R.id.integral_go_bt1);
		integral_go_bt2 = (Button) findViewById(R.id.integral_go_bt2);
		integral_go_bt3 = (Button) findViewById(R.id.integral_go_bt3);
		integral_go_bt4 = (Button) findViewById(R.id.integral_go_bt4);
		integral_go_bt5 = (Button) findViewById(R.id.integral_go_bt5);
		integral_go_bt6 = (Button) findViewById(R.id.integral_go_bt6);

		// 设置点击事件
		integral_go_bt1.setOnClickListener(this);
		integral_go_bt2.setOnClickListener(this);
		integral_go_bt3.setOnClickListener(this);
		integral_go_bt4.setOnClickListener(this);
		integral_go_bt5.setOnClickListener(this);
		integral_go_bt6.setOnClickListener(this);
	}

	// 数据在 onResume 中请求
	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		// 每次回到页面时刷新任务完成情况
		getDailyTask();
		super.onResume();
	}

	/**
	 * Sends an empty JXRequest for the task map. If the response is successful and isSucc is true,
	 * the window is reshaped through CJBarForThis and the toolbar, empty view and loading view are
	 * hidden. showData runs only when the map is non-null and non-empty, so an empty map leaves
	 * the layout's default circles and label in place. If isSucc is false, the response message is
	 * shown as a toast and the loading view is left as it is.
	 */
	private void getDailyTask() {
		JXRequest req = new JXRequest();

		getService().getDailyTask(req,
				new CallBack<DailyTaskListResponse>() {

					@Override
					public void onSuccess(DailyTaskListResponse dailyTaskListResponse) {
						if (dailyTaskListResponse.isSucc()) {
							CJBarForThis();
							tb.setVisibility(View.GONE);
							hideEmptyView();
							hideLoadingView();

							if(dailyTaskListResponse.getDailyTaskMap() != null && dailyTaskListResponse.getDailyTaskMap().size() > 0) {
								showData(dailyTaskListResponse);
							}
						} else {
							showCustomToast(dailyTaskListResponse.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						// On network failure only the loading view is hidden, the empty view and
						// toolbar stay as they were, and a toast reports a network error.
						hideLoadingView();
						showCustomToast("网络错误");
					}
				});
	}

	/**
	 * Walks every map entry. The key picks the task row, and status 1 means done. Only keys 1, 3,
	 * 4 and 6 are matched: a finished task shows its check mark and hides its button, an
	 * unfinished one does the reverse, and each finished matched task adds one to totalNum. Any
	 * other key is skipped.
	 */
	protected void showData(DailyTaskListResponse result) {
		int totalNum = 0;
		Map<Integer, DailyTaskTemplate> map = result.getDailyTaskMap();
		Set<Integer> keys = map.keySet();
		// 状态为1表示任务已完成
		for(Iterator<Integer> it = keys.iterator();it.hasNext();) {
			Integer key = it.next();
			DailyTaskTemplate dtt = map.get(key);
			int result1 = dtt.getStatus();
			// Example: the map {1: status 1, 3: status 0, 6: status 1} shows check marks for 1 and
			// 6, shows the button for 3, and gives totalNum 2.
			if(1 == key) {
				if(1 == result1) {
					integral_go_iv1.setVisibility(View.VISIBLE);
					integral_go_bt1.setVisibility(View.GONE);
					totalNum++;
				} else {
					integral_go_iv1.setVisibility(View.GONE);
					integral_go_bt1.setVisibility(View.VISIBLE);
				}
			} else if (3 == key) {
				if(1 == result1) {
					integral_go_iv3.setVisibility(View.VISIBLE);
					integral_go_bt3.setVisibility(View.GONE);
					totalNum++;
				} else {
					integral_go_iv3.setVisibility(View.GONE);
					integral_go_bt3.setVisibility(View.VISIBLE);
				}
			} else if (4 == key) {
				if(1 == result1) {
					integral_go_iv4.setVisibility(View.VISIBLE);
					integral_go_bt4.setVisibility(View.GONE);
					totalNum++;
				} else {
					integral_go_iv4.setVisibility(View.GONE);
					integral_go_bt4.setVisibility(View.VISIBLE);
				}
			} else if (6 == key) {
				if(1 == result1) {
					integral_go_iv6.setVisibility(View.VISIBLE);
					integral_go_bt6.setVisibility(View.GONE);
					totalNum++;
				} else {
					integral_go_iv6.setVisibility(View.GONE);
					integral_go_bt6.setVisibility(View.VISIBLE);
				}
			}
		}
		//根据完成的任务数，设置显示的积分数目
		if(0 == totalNum) {
			showZerotask();
		} else if (1 == totalNum) {
			showOnetask();
		} else if (2 == totalNum) {
			showTowTask();
		} else if (3 == totalNum) {
			showThreeTask();
		} else if (4 == totalNum) {
			showFourTask();
		} else if (5 == totalNum) {
			showFiveTask();
		} else if (6 == totalNum) {
			showSixTask();
		}
	}

	/**
	 * Sets only the label; circle and line backgrounds are left unchanged.
	 */
	private void showZerotask() {
		integral_tv_total.setText("+ 0个");
	}

	private void showOnetask() {
		integral_tv_total.setText("+ 1个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
	}

	private void showTowTask() {
		integral_tv_total.setText("+ 2个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon2.setBackgroundResource(R.drawable.main_green_round);
		integral_view_line1.setBackgroundResource(R.drawable.main_green_line);
	}

	private void showThreeTask() {
		integral_tv_total.setText("+ 3个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon2.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon3.setBackgroundResource(R.drawable.main_green_round);
		integral_view_line1.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line2.setBackgroundResource(R.drawable.main_green_line);
	}

	private void showFourTask() {
		integral_tv_total.setText("+ 4个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon2.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon3.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon4.setBackgroundResource(R.drawable.main_green_round);
		integral_view_line1.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line2.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line3.setBackgroundResource(R.drawable.main_green_line);
	}

	private void showFiveTask() {
		integral_tv_total.setText("+ 5个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon2.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon3.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon4.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon5.setBackgroundResource(R.drawable.main_green_round);
		integral_view_line1.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line2.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line3.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line4.setBackgroundResource(R.drawable.main_green_line);
	}

	/**
	 * Full track: all six circles and all five lines turn green.
	 */
	private void showSixTask() {
		integral_tv_total.setText("+ 6个");
		integral_view_icon1.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon2.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon3.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon4.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon5.setBackgroundResource(R.drawable.main_green_round);
		integral_view_icon6.setBackgroundResource(R.drawable.main_green_round);

		integral_view_line1.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line2.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line3.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line4.setBackgroundResource(R.drawable.main_green_line);
		integral_view_line5.setBackgroundResource(R.drawable.main_green_line);
	}

	/**
	 * Maps each task button to the screen where that task is done. intent stays null in the
	 * branches that navigate through JXActionUtil.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.integral_go_bt1:
			intent = new Intent(this, EveryDaySignInActivity.class);
			// The sign-in page receives its H5 address through the "h5Url" extra, built from
			// RENVOVIA.H5_HOST.
			String signurl = RENVOVIA.H5_HOST + "/activity/coupon/toSign.html";
			intent.putExtra("h5Url", signurl);
			startActivity(intent);
			break;
		case R.id.integral_go_bt2:
			//发现
			JXActionUtil.startHomeActivity(activity, HomeActivity.FIND);
			break;
		case R.id.integral_go_bt3:
			JXActionUtil.startHealthHeadActivity(this);
			break;
		// Same destination as button 3, but this branch also finishes this activity.
		case R.id.integral_go_bt4:
			JXActionUtil.startHealthHeadActivity(this);
			finish();
			break;
		case R.id.integral_go_bt5:
			goFriend();
			break;
		case R.id.integral_go_bt6:
			//待评价
			intent = new Intent(this, MyOrderListActivity.class);
			// Index 3 is the position of 待评价 in MyOrderListActivity.initTitle and its TYPE 3
			// bundle.
			intent.putExtra("index", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens MyIntegralFriendActivity with no extras.
	 */
	private void goFriend() {
		Intent intent = new Intent(this, MyIntegralFriendActivity.class);
		startActivity(intent);
	}
}
