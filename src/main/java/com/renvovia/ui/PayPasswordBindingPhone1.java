/*
 * First step of setting the pay password: the user enters a phone number, requests an SMS code and
 * submits it for checking. A successful check returns a temporary token, which nextStep passes to
 * PayPasswordBindingPhone2 as the "token" extra. The activity stays registered on the event bus
 * from onCreate to onDestroy and finishes when SetPayPasswordCompletedEvent is posted, so it
 * closes once the whole flow completes. A 120-second CountDownTimer keeps get_code disabled
 * between sends.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.SetPayPasswordCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.view.JXEditTextWithDel;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

public class PayPasswordBindingPhone1 extends JXBaseAct implements
		View.OnClickListener {

	private EditText phone;
	private JXEditTextWithDel code;
	private Button get_code;
	private Button next;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	BusProvider.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	BusProvider.getDefault().unregister(this);
    }
    
    @Subscribe
	public void onSetPayPasswordCompleted(SetPayPasswordCompletedEvent event) {
		finish();
	}

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(
				R.layout.act_pay_pwd_binding_mobile_1, null);
	}

	@Override
	protected void initView() {
		findViews();
		setTitleBar();
	}
	
	private void setTitleBar() {
		tb.mMiddleTv.setText("余额支付密码");
		tb.mRightTv2.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	private void findViews() {
		phone = (EditText) findViewById(R.id.phone);
		code = (JXEditTextWithDel) findViewById(R.id.code);
		get_code = (Button) findViewById(R.id.get_code);
		next = (Button) findViewById(R.id.next);

		get_code.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == get_code) {
			// --->> 获取验证码

			getSMSCode();

		} else if (v == next) {
			// --->> 下一步

			checkSmsCode();

		}
	}

	/**
	 * Both fields must be non-empty before any request goes out. A response with isSucc true moves
	 * the token on; otherwise the server message is shown and the user stays on this screen.
	 */
	private void checkSmsCode() {
		// 先校验 phone/code
		if (TextUtils.isEmpty(phone.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(code.getEditableText().toString())) {
			showToast("验证码不能为空");
		} else {

			// 1. check code
			SmsCheckRequest req = new SmsCheckRequest();
			req.setMobile(phone.getEditableText().toString());
			req.setVerificationCode(code.getEditableText().toString());
			getService().checkBindPhoneSms(req, new CallBack<SmsCheckResponse>() {

				@Override
				public void onSuccess(SmsCheckResponse t) {
					if (t.isSucc()) {
						nextStep(t.getTemporaryToken());
					} else {
						showToast(t.getMessage() + "");
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast(error.getErrorMessage() + "");
				}
			});

		}

	}

	protected void nextStep(String temporaryToken) {
		// This activity is not finished here; it stays under step 2 until the completion event
		// arrives.
		Intent intent = new Intent(PayPasswordBindingPhone1.this,
				PayPasswordBindingPhone2.class);
		intent.putExtra("token", temporaryToken);
		startActivity(intent);

	}

	private void getSMSCode() {
		if (TextUtils.isEmpty(phone.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else {
			// The timer starts and the button is disabled before the request is sent, so even a
			// failed send blocks resending until the 120 seconds run out.
			countDownTimer.start();
			get_code.setEnabled(false);
			// send msg

			SmsSendRequest req = new SmsSendRequest();
			req.setMobile(phone.getEditableText().toString());
			getService().sendBindPhoneSms(req, new CallBack<SuccessResponse>() {

				@Override
				public void onSuccess(SuccessResponse t) {
					// A send counts as successful only when both isSucc and isSuccess hold.
					if (t.isSucc() && t.isSuccess()) {
						showToast("验证码已发送，请查收。");
					} else {
						showToast(t.getMessage() + "");
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast(error.getErrorMessage() + "");
				}
			});
		}
	}

	/**
	 * Created with the activity, it ticks once a second and shows whole seconds left through
	 * integer division; for example, 119600 ms left shows 119. onFinish restores the label and
	 * re-enables the button.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			get_code.setText("重新发送（" + millisUntilFinished / 1000 + "）");

		}

		@Override
		public void onFinish() {
			get_code.setText("获取验证码");
			get_code.setEnabled(true);
		}
	};

	private void showToast(String msg) {
		showCustomToast(msg, 0, Gravity.CENTER);
	}
}
