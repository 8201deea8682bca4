/*
 * Shows the splash image fading in from fully transparent to fully opaque over 2000 ms. When the
 * fade ends, it opens HomeActivity and closes itself. initView hides the title bar and then builds
 * this loading view.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fenlalia.lorbeza.R;

public class SplashActivity extends JXBaseAct {

	private ImageView splash_image;

	// 初始化加载启动界面
	public void initLoadingView() {
		// This replaces the activity's content with the splash layout, so splash_image is looked
		// up in that fresh view tree.
		setContentView(R.layout.splash);
		splash_image = (ImageView) findViewById(R.id.splash_image);

		// 逐渐显示
		AlphaAnimation alpha = new AlphaAnimation((float) 0.0, (float) 1.0);
		alpha.setDuration(2000);
		splash_image.startAnimation(alpha);
		
		// The listener is attached just after startAnimation, but the fade runs over later frames,
		// so the end callback still arrives.
		alpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				goHome();
			}
		});
		
	}

	@Override
	public void initData() {

	}

	public void goHome() {
		Intent i = new Intent(SplashActivity.this, HomeActivity.class);
		startActivity(i);

		// Finishing here drops the splash from the back stack, so Back on the home screen does not
		// return to it.
		finish();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getCustomView() {
		LayoutInflater inflater = getLayoutInflater();
		return inflater.inflate(R.layout.splash, null);
	}

	@Override
	protected void initView() {
		tb.setVisibility(View.GONE);
		initLoadingView();
		hideLoadingView();
		hideEmptyView();
	}
	
	@Override
	protected boolean isShowNoNetView() {
		return false;
	}

}
