/*
 * Order list screen with five tabs, each an OrderListFragment given its filter as a TYPE int from
 * 0 to 4, in the same order as the titles. On API 19 and above the status bar is translucent and
 * the filler view is sized to the real status-bar height. Back, whether from the system key or the
 * toolbar, goes through goBack.
 */
package com.renvovia.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.PhoneUtil;

/**
 * 全部订单
 */
public class MyOrderListActivity extends JXBaseTabsActivity {

	public static  final String TYPE = "type";
	public static  final String BACK_TO_MINE="back_to_mine";
	/**
	 * Read from the BACK_TO_MINE extra in onCreate; false when the extra is absent.
	 */
	boolean  back_to_mine = false;
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * When back_to_mine is set, opens the home activity on its USERCENTER tab before finishing;
	 * otherwise it just finishes.
	 */
	private void goBack() {
		if(back_to_mine){
			JXActionUtil.startHomeActivity(this ,HomeActivity.USERCENTER);
			finish();
		}else{
			finish();
		}
	}

	/**
	 * Unlike CJBarForThis in MyIntegralGoActivity, which sets the filler height to zero, this
	 * keeps the filler at full status-bar height, so content stays below the translucent bar.
	 */
	@Override
    public void CJBar() {
		// 透明状态栏（KitKat 及以上）
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 设置状态栏填充
			View statusBar = findViewById(R.id.status_bar_filler);
			int color = getResources().getColor(R.color.find_activity_status);
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = PhoneUtil.getStatusBarHeight(this);
			statusBar.setLayoutParams(params);
			statusBar.setBackgroundColor(color);
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDestroyItem(false);
        back_to_mine=getIntent().getBooleanExtra(BACK_TO_MINE,false);
        tb.mMiddleTv.setText("全部订单");
        tb.mMiddleTv.setTextColor(Color.BLACK);
        tb.setBackgroundColor(getResources().getColor(R.color.feedback_type_selected));
        tb.mLeftTv.setBackgroundResource(R.drawable.product_back);
        tb.mRightTv2.setVisibility(View.GONE);

		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
	}

	@Override
	public String[] initTitle() {
		return new String[]{"全部","待付款","待收货","待评价","完成"};
	}

	@Override
	public Class[] initFragment() {
		return new Class[]{OrderListFragment.class,
				OrderListFragment.class,
				OrderListFragment.class,
				OrderListFragment.class,
				OrderListFragment.class};
	}

	@Override
	public Bundle[] initBundle() {
		// Index i holds TYPE i to pair with initTitle and initFragment; for example counts[3]
		// carries TYPE 3 for the 待评价 tab.
		Bundle[] counts = new Bundle[5];

		Bundle b1 = new Bundle();
		b1.putInt(TYPE, 0);
		counts[0] = b1;
		Bundle b2 = new Bundle();
		b2.putInt(TYPE, 1);
		counts[1] = b2;
		Bundle b3 = new Bundle();
		b3.putInt(TYPE, 2);
		counts[2] = b3;
		Bundle b4 = new Bundle();
		b4.putInt(TYPE, 3);
		counts[3] = b4;
		Bundle b5 = new Bundle();
		b5.putInt(TYPE, 4);
		counts[4] = b5;
		return counts;
	}
}
