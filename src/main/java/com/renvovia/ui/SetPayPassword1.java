/*
 * Runs the first step of setting or changing the balance payment password: it shows the user's
 * masked mobile number, asks the server to send an SMS code, and then checks the code the user
 * enters. When the check succeeds, the server's temporary token and the isFindPwd flag go to
 * PayPasswordBindingPhone2, and this screen stays open. It listens on the Otto bus from onCreate
 * to onDestroy and finishes itself when SetPayPasswordCompletedEvent is posted at the end of the
 * flow. The intent extras isFindPwd, isFromAccountManager and mobile decide the title, the tip
 * text and the number sent in both requests.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.SetPayPasswordCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.StrUtil;
import com.renvovia.view.JXEditTextWithDel;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

@SuppressLint("InflateParams")
public class SetPayPassword1 extends JXBaseAct
		implements View.OnClickListener {
	
	/**
	 * Set from the intent in onCreate; it hides the tips view and is passed on to the next step.
	 */
	private boolean isFindPwd;
	
	private Boolean isFromAccountManager;

	// / 手机号
	private TextView phone;
	// / 验证码
	private JXEditTextWithDel code;
	// 获取验证码
	private Button get_code;
	// 下一步
	private Button next;
	/**
	 * Counts down 120000 ms in 1000 ms ticks; with 119000 ms left, onTick shows 119 on the button,
	 * and onFinish enables the button again after getSMSCode disabled it.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {// 总时长、间隔时长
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
	/**
	 * Read in getCustomView; the raw value goes into both SMS requests, and only a masked copy is
	 * shown.
	 */
	String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags are read before super.onCreate, and getBooleanExtra returns a primitive, so
		// isFromAccountManager is never null when setTitleBar unboxes it.
		isFindPwd = getIntent().getBooleanExtra("isFindPwd", false);
		isFromAccountManager = getIntent().getBooleanExtra("isFromAccountManager",false);
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; while registered, onSetPayPasswordCompleted
		// receives the bus event.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	/**
	 * Posted by SetPayPasswordCompleted at the end of the flow, so this first step closes along
	 * with it.
	 */
	@Subscribe
	public void onSetPayPasswordCompleted(SetPayPasswordCompletedEvent event) {
		finish();
	}

	@Override
	protected View getCustomView() {
		mobile = getIntent().getStringExtra("mobile");
		return getLayoutInflater().inflate(R.layout.act_set_pay_pwd_1, null);
	}

	@Override
	protected void initView() {
		findViews();
		setTitleBar();
	}

	private void setTitleBar() {
		if (isFromAccountManager) {
			tb.mMiddleTv.setText("余额密码修改");
		}else{
			tb.mMiddleTv.setText("余额支付密码");
		}
		tb.mRightTv2.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	private void findViews() {
		phone = (TextView) findViewById(R.id.phone);
		// Only the masked string from StrUtil.maskStr is put on screen; the field mobile keeps the
		// full number for the requests.
		String mobile2 = StrUtil.maskStr(mobile, '*', 4, 8);
		phone.setText(mobile2);
		code = (JXEditTextWithDel) findViewById(R.id.code);
		get_code = (Button) findViewById(R.id.get_code);
		next = (Button) findViewById(R.id.next);

		get_code.setOnClickListener(this);
		next.setOnClickListener(this);
		// In the find-password case the tips view is removed from layout; the text below may still
		// be set on it but stays hidden.
		if(isFindPwd){
			findViewById(R.id.tips).setVisibility(View.GONE);
		}
		//提示
		JXSession instance = JXSession.getInstance();
			UserInfoTemplate userInfo = instance.getUserInfo();
			int lvl = userInfo.getSafeLevel();
			// Both bits 0x1 and 0x4 must be set: lvl 5 (binary 101) shows the change-password tip,
			// while lvl 4 or 1 leaves the layout's default text.
			if ((lvl & 0x1) == 1 && (lvl & 0x4) == 4) {
				((TextView) findViewById(R.id.tips)).setText("您已设置余额支付密码！为了账户安全，请验证手机号后修改账户余额密码");
			}
	}

	@Override
	public void onClick(View v) {
		if (v == get_code) {
			getSMSCode();
		} else if (v == next) {
			checkSmsCode();
		}
	}

	private void checkSmsCode() {
		// An empty code is rejected on the spot, and no request is sent.
		if (TextUtils.isEmpty(code.getEditableText().toString())) {
			showToast("验证码不能为空");
		} else {
			SmsCheckRequest req = new SmsCheckRequest();
			req.setMobile(mobile);
			req.setVerificationCode(code.getEditableText().toString());
			getService().checkPayPasswordSms(req,
					new CallBack<SmsCheckResponse>() {

						@Override
						public void onSuccess(SmsCheckResponse t) {
							if (t.isSucc()){
								// Only a successful check gives a temporary token; a rejected code
								// shows the server message and leaves the user on this screen to
								// try again.
								nextStep(t.getTemporaryToken());
							}else{
								// Concatenating with "" turns a null message into the text "null"
								// instead of passing null to the toast.
								showToast(""+t.getMessage());
							}
						}

						@Override
						public void onError(WaspError error) {
							showToast(""+error.getErrorMessage());
						}

					});
		}
	}

	/**
	 * Starts the next screen without finishing this one; the completion event closes it later.
	 */
	protected void nextStep(String temporaryToken) {
		Intent intent = new Intent(this, PayPasswordBindingPhone2.class);
		intent.putExtra("token", temporaryToken);
		intent.putExtra("isFindPwd", isFindPwd);
		startActivity(intent);
	}

	private void getSMSCode() {
		// The timer starts and the button is disabled before the request is sent, so a second tap
		// is blocked for the full 120 s whether the send succeeds or fails.
		countDownTimer.start();
		get_code.setEnabled(false);
		SmsSendRequest req = new SmsSendRequest();
		req.setMobile(mobile);
		getService().sendPayPasswordSms(req, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				// Both success flags must be true before the sent message is shown; otherwise the
				// server's message is shown.
				if (t.isSucc() && t.isSuccess()) {
					showToast("验证码已发送，请查收。");
				} else {
					showToast(""+t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				showToast(""+error.getErrorMessage());
			}
		});
	}

	private void showToast(String msg) {
		showCustomToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

}
