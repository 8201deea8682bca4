/*
 * Second step of phone registration: takes the temporary token, number and url passed by
 * RegisterByPhoneFirst, collects a password and an invitation code, and submits them together. A
 * successful response is stored as the session user, and a completion screen is opened, chosen by
 * whether url is empty. Like the first step, this screen listens on the Otto bus for its lifetime
 * and closes on RegisterCompletedEvent.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.RegisterCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.MD5;
import com.renvovia.toolbox.StrUtil;
import com.lorbeza.request.MobileRegisterRequest;
import com.lorbeza.response.UserLoginResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

/**
 * 手机快速注册
 */
public class RegisterByPhoneSecond extends JXBaseAct {

	EditText pwd;// 密码框
	EditText invite_code;// 邀请码
	Button register;// 注册按钮
	private String mobile;// 手机号
	private String token;// 验证短信后获取的临时token

	@Override
	protected void initView() {

		// None of these extras is checked here; a null token or mobile is put into the request as
		// is.
		token = getIntent().getStringExtra("token");
		mobile = getIntent().getStringExtra("mobile");
		url = getIntent().getStringExtra("url");

		tb.mMiddleTv.setText("手机快速注册");
		tb.mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setVisibility(View.INVISIBLE);

		pwd = (EditText) findViewById(R.id.pwd);
		invite_code = (EditText) findViewById(R.id.invite_code);
		pwd_tb = (ToggleButton) findViewById(R.id.pwd_tb);
		pwd_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text; unchecked masks it again.
				if (isChecked) {
					pwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					pwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});

		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	protected void register() {

		// Length must be 6 to 20 characters inclusive, so 5 is rejected and 20 accepted, before
		// StrUtil.checkPWD gets the final say.
		if (TextUtils.isEmpty(pwd.getEditableText().toString())) {
			showToast("密码不能为空");
		} else if (pwd.getEditableText().toString().length() < 6
				|| pwd.getEditableText().toString().length() > 20) {
			showToast("密码在6到20个字符之间");
		} else if (!StrUtil.checkPWD(pwd.getEditableText().toString())) {
			showCustomToast(getString(R.string.pwd_check_tip));
		} else {

			MobileRegisterRequest req = new MobileRegisterRequest();
			// Only the result of MD5.getMD5 on the password goes into the request, not the typed
			// text.
			req.setPassword(MD5.getMD5(pwd.getEditableText().toString()));
			req.setMobile(mobile);
			req.setTemporaryToken(token);
			// Sent as typed, with no check, so an empty invitation code is allowed.
			req.setInvitationCode(invite_code.getEditableText().toString());

			getService().registerWithMobile(req,
					new CallBack<UserLoginResponse>() {

						@Override
						public void onSuccess(UserLoginResponse t) {
							if (t.isSucc()) {
								// The session takes the login response before any completion
								// screen opens.
								JXSession.getInstance().setUserInfo(t);
								// 执行下一步
								nextStep();
							} else {
								showToast("" + t.getMessage());
							}
						}

						@Override
						public void onError(WaspError error) {
							showToast("" + error.getErrorMessage());
						}
					});
		}
	}

	private ToggleButton pwd_tb;
	private String url;

	protected void nextStep() {

		// TextUtils.isEmpty treats a null url, as when the first step received none, the same as
		// an empty one and picks RegisterByPhoneCompleted; any other url is forwarded to
		// RegisterByPhoneCompletedForGuaHao.
		if (TextUtils.isEmpty(url)) {
			Intent intent = new Intent(RegisterByPhoneSecond.this,
					RegisterByPhoneCompleted.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(RegisterByPhoneSecond.this,
					RegisterByPhoneCompletedForGuaHao.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	private void showToast(String msg) {
		showCustomToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	@Override
	public void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_register_by_phone_2,
				null);
	}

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
	
	/**
	 * This screen stays open beneath the completion screen until a RegisterCompletedEvent arrives.
	 */
	@Subscribe
	public void onRegisterCompleted(RegisterCompletedEvent event) {
		finish();
	}

}
