/*
 * Last step of the password reset: the user picks a new password and, for accounts that have one,
 * enters a previous receiver name before the reset is sent to the server. initView reads the
 * username and the SMS-check result from the launching Intent. next() checks the inputs locally
 * and then calls resetForgotPassword; a full success opens FindPasswordActivity4. The activity
 * stays subscribed to the bus from onCreate to onDestroy, so the success event posted by step 4
 * closes it.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.FindPwdSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.MD5;
import com.renvovia.toolbox.StrUtil;
import com.lorbeza.request.PasswordResetRequest;
import com.lorbeza.response.PasswordResetResponse;
import com.lorbeza.response.PwdSmsCheckResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

@SuppressLint("InflateParams")
public class FindPasswordActivity3 extends JXBaseAct {

	private Button next;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_find_pwd_3, null);
	}

	private ToggleButton pwd_tb;
	private TextView pwd_tips;
	private LinearLayout ll_history_receiver;
	private EditText history_receiver_name;
	private TextView history_receiver_name_tpis;
	private EditText pwd;
	private String username;
	/**
	 * Holds the temporary token and the hasHistoryReceiver flag from the SMS check. The launching
	 * Intent must supply it, because initView reads its flag right away.
	 */
	PwdSmsCheckResponse pwdSmsCheckResponse;

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("找回密码");
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		ll_history_receiver = ((LinearLayout) findViewById(R.id.ll_history_receiver));
		history_receiver_name = ((EditText) findViewById(R.id.history_receiver_name));
		history_receiver_name_tpis = ((TextView) findViewById(R.id.history_receiver_name_tpis));
		pwd = ((EditText) findViewById(R.id.pwd));
		pwd_tb = ((ToggleButton) findViewById(R.id.pwd_tb));
		pwd_tips = ((TextView) findViewById(R.id.pwd_tips));
		next = (Button) findViewById(R.id.next);
		username = getIntent().getStringExtra("username");
		pwdSmsCheckResponse = (PwdSmsCheckResponse) getIntent().getSerializableExtra("pwdSmsCheckResponse");
		// With no receiver on record the name row is removed from the layout, and next() then
		// skips both checking and sending the name.
		if (!pwdSmsCheckResponse.getHasHistoryReceiver()) {
			ll_history_receiver.setVisibility(View.GONE);
		}
		// Checked shows the password as plain text; unchecked masks it again.
		pwd_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 设置文本框的编辑类型为普通编辑
				if (isChecked) {
					pwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					// 设置为密码编辑状态
					pwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});

	}

	protected void next() {
		// Checks run in a fixed order and stop at the first failure with its own toast: receiver
		// name (only when the account has one), empty password, length 6 to 20, then
		// StrUtil.checkPWD. For example, "abc12" passes the first two checks and fails on length
		// 5.
		if (!pwdSmsCheckResponse.getHasHistoryReceiver() || !TextUtils.isEmpty(history_receiver_name.getEditableText().toString())){
			if (!TextUtils.isEmpty(pwd.getEditableText().toString())){
				if (pwd.getEditableText().toString().length() >= 6 && pwd.getEditableText().toString().length() <= 20) {
					if (StrUtil.checkPWD(pwd.getEditableText().toString())){
						PasswordResetRequest req = new PasswordResetRequest();
						// Only the MD5 hash of the new password is sent, together with the
						// temporary token from the SMS step.
						req.setPassword(MD5.getMD5(pwd.getEditableText().toString()));
						req.setTemporaryToken(pwdSmsCheckResponse.getTemporaryToken());
						req.setUserName(username);
						if (pwdSmsCheckResponse.getHasHistoryReceiver()){
							req.setHistoryReceiver(history_receiver_name.getEditableText().toString());
						}
						getService().resetForgotPassword(req,new CallBack<PasswordResetResponse>() {
							@Override
							public void onSuccess(PasswordResetResponse t) {

								// The two flags give three outcomes. Both true moves on to step 4.
								// isSucc alone is shown as a wrong receiver name, with
								// getLimitTimes as the number of tries left within 24 hours.
								// isSucc false carries a server message.
								if (t.isSucc()){
									if (t.isSuccess()) {
										goNextStep();
									} else {
										history_receiver_name_tpis.setVisibility(View.VISIBLE);
										history_receiver_name_tpis.setText("历史收货人姓名错误，24小时内还可以输入"+t.getLimitTimes()+"次");
										showCustomToast("不知道啥错误⊙﹏⊙");

									}
								} else {
									// A message that mentions the old password shows the prepared
									// pwd_tips hint instead of a toast; any other message is
									// toasted.
									if (t.getMessage().contains("旧密码")){
										findViewById(R.id.pwd_tips).setVisibility(View.VISIBLE);
									} else {
										showCustomToast(""+t.getMessage());
									}

								}

							}

							@Override
							public void onError(WaspError error) {
								showCustomToast(""+error.getErrorMessage());
							}
						});
					} else {
						showCustomToast(getString(R.string.pwd_check_tip));
					}
				} else {
					showCustomToast("密码在6到20个字符之间");
				}

			} else {
				showCustomToast("密码不能为空");
			}
		} else {
			showCustomToast("历史收货人姓名不能为空");

		}
	}

	protected void goNextStep() {
		Intent intent = new Intent(this, FindPasswordActivity4.class);
		// Type 1 keeps the step-4 layout's default success text; only type 2 switches it to the
		// email wording.
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The password box is emptied each time the screen returns to the foreground, so a typed
		// password is not kept across a pause.
		pwd.setText("");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy cover the whole lifetime, so the success
		// event from step 4 can reach this instance.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		BusProvider.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onFindPwdSuccess(FindPwdSuccessEvent event) {
		finish();
	}

}
