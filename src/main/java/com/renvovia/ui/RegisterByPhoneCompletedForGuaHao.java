/*
 * Shows a registration success screen that, after a three-second countdown shown on its button,
 * posts RegisterCompletedEvent on the bus and finishes. Tapping the button or pressing back does
 * the same at once and cancels the countdown first.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.RegisterCompletedEvent;
import com.renvovia.otto.BusProvider;

@SuppressLint("InflateParams")
public class RegisterByPhoneCompletedForGuaHao extends JXBaseAct {

	private TextView go_homepage;
	
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_register_by_phone_3_for_guahao,
				null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("金象网账号注册");
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		tb.mLeftTv.setVisibility(View.INVISIBLE);
		go_homepage = (TextView)findViewById(R.id.go_homepage);
		go_homepage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoGuaHao();
					}
				});
	}

	private void gotoGuaHao() {
		// stop the countdown so the event is posted only once
		countDownTimer.cancel();
		BusProvider.getDefault().post(new RegisterCompletedEvent());
		finish();
	}

	/**
	 * Runs 3000 ms with 1000 ms ticks; it is started in initData.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(3000, 1000){

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 2400 ms left shows 2.
			go_homepage.setText("正在跳转到微医..."+"（"+millisUntilFinished/1000+"）");
		}

		@Override
		public void onFinish() {
			gotoGuaHao();
		}
	};
	
	@Override
	protected void initData() {
		this.hideEmptyView();
		this.hideLoadingView();
		countDownTimer.start();
	}

	/**
	 * Back does not simply close the screen; it goes through gotoGuaHao so the event is still
	 * posted.
	 */
	@Override
	public void onBackPressed() {
		gotoGuaHao();
	}
}
