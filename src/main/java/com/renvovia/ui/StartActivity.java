/*
 * Chooses what appears on launch: a swipeable guide or the splash screen. It first forces full
 * screen and portrait, and passes the app's channel ID to analytics. A preference keyed by the
 * current version code records whether the guide has been seen. If it has not, a ViewPager shows
 * one full-size image per guide drawable. Pressing the start button, or swiping past the last
 * page, saves the flag and opens HomeActivity. Otherwise it goes straight to SplashActivity, so
 * the guide appears once per app version.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.Device;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StartActivity extends Activity {
	/**
	 * Array order is page order, and its length drives the adapter's page count and the last-page
	 * checks.
	 */
	private int[] image_id = { R.drawable.guide_page01,
			R.drawable.guide_page02, R.drawable.guide_page03,
			R.drawable.guide_page04, };
	private SharedPreferences sharePreference;
	// 现在开始APP按钮
	private Button start_now;
	// 左右滑动的控件
	private ViewPager start_viewpager;

	// 图片集合
	ArrayList<ImageView> imageSource;
	
	//监听是否滑动到看一看
	boolean misScrolled =false;
	private int versionCode;
	private int versionCode_current;
	private String v_tmp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, which happens below only when the guide is shown.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		//友盟渠道统计
		String channel =Device.get_Channel_ID(this);
		AnalyticsConfig.setChannel(channel);
		
		sharePreference = getSharedPreferences("start", 0);
		versionCode_current =Device.getCurrentAppVersionCode(this);
		v_tmp ="v_"+versionCode_current;
		// getInt returns 0 when the key is absent. Upgrading from version 12 to 13 looks up
		// "v_13", finds nothing and shows the guide again.
		versionCode = sharePreference.getInt(v_tmp, 0);
		if (versionCode ==0) {
			setContentView(R.layout.start);
			// 获取现在开始APP按钮并注册事件
			start_now = (Button) findViewById(R.id.start_now);
			start_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					recordisFirst();
				}
			});

			imageSource = new ArrayList<ImageView>();
			// 图片宽高设置
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			start_viewpager = (ViewPager) findViewById(R.id.start_viewpager);
			
			// Every page view is created up front and kept in imageSource. The adapter adds and
			// removes these same instances rather than building new ones.
			for (int i = 0; i < image_id.length; i++) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setLayoutParams(params);
				image.setBackgroundResource(image_id[i]);
				imageSource.add(image);
			}
			ViewPagerAdapter adapter = new ViewPagerAdapter();
			start_viewpager.setAdapter(adapter);
			PageChangeListener listener = new PageChangeListener();
			start_viewpager.setOnPageChangeListener(listener);

		} else {
			// The guide was already seen for this version, so it goes on to the splash screen and
			// finishes itself.
			goNextActivity(SplashActivity.class);
		}

	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 实现滑动事件监听
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		@SuppressLint("CommitPrefEdits")
		public void onPageScrollStateChanged(int arg0) {
			// misScrolled records whether a settle happened since the last drag. DRAGGING clears
			// it and SETTLING sets it. Reaching IDLE with it still false means no settle followed
			// the drag. On the last page, index 3 of 4, that counts as swiping past the end and
			// leaves the guide. Setting it true afterwards stops a later IDLE from firing again.
			switch (arg0) {
			case ViewPager.SCROLL_STATE_IDLE: // 当滑动到最后一张图片后再滑动跳转到主页

				if (start_viewpager.getCurrentItem() == start_viewpager
						.getAdapter().getCount() - 1 && !misScrolled) {
					recordisFirst();
				}
				misScrolled = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				misScrolled = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				
				misScrolled = true;
				// The start button is visible only while the current item is the last index and
				// hidden on every other page.
				if (start_viewpager.getCurrentItem() == start_viewpager
				.getAdapter().getCount() - 1) {
					start_now.setVisibility(View.VISIBLE);
				} else {
					start_now.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	// viewpager适配器
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return image_id.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, as returned by instantiateItem, so a plain
			// identity check matches it.
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cached view is removed by position. It is the same instance that instantiateItem
			// added for that position.
			container.removeView(imageSource.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageSource.get(position));
			return imageSource.get(position);
		}

	}

	/*
	 * 根据传递不同的class进行页面跳转
	 */
	private <T> void goNextActivity(Class<T> actity) {
		Intent intent = new Intent(StartActivity.this, actity);
		startActivity(intent);
		// Finishing keeps Back from returning to this guide.
		this.finish();
	}

	/*
	 * 记录用户首次启动
	 */
	private void recordisFirst() {
		SharedPreferences.Editor editor = sharePreference.edit();
		editor.putBoolean("isFirstStart", false);
		// Storing 1 under the version key makes the next launch of this same version skip the
		// guide. commit writes synchronously before navigating away.
		editor.putInt(v_tmp, 1);
		editor.commit();
		goNextActivity(HomeActivity.class);
	}
}
