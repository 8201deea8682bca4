/*
 * Collects a mobile number and a six-digit SMS code, either to start a phone registration or to
 * bind a number to the current session, as chosen by the is_from_register intent extra. Tapping
 * the code button first asks the server whether the user exists. An existing user gets a
 * confirmation dialog before the SMS is requested, and a two-minute countdown keeps the button
 * disabled meanwhile. In register mode a valid code yields a temporary token that is handed, with
 * the number and the url extra, to RegisterByPhoneSecond. In bind mode the code is checked by one
 * of two calls, the session's user info is updated, a BindingPhoneCompletedEvent is posted and the
 * screen closes.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.BindingPhoneCompletedEvent;
import com.renvovia.bean.RegisterCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.fragment.RegisterUserExistDialog;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.request.UserExistRequest;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.UserExistResponse;
import com.lorbeza.response.UserLoginResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

/**
 * 手机快速注册
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class RegisterByPhoneFirst extends JXBaseAct {

	EditText phone_no;
	EditText code;
	Button get_code;
	Button register;
	TextView register_info;
	CheckBox agree;
	TextView hot_line;
	boolean is_from_register = false;// true 代表注册，false 代表绑定手机号
	private boolean isRelogin = false; // 绑定后是否重新登录

	@Override
	protected void initView() {
		
		// Defaults to false when the extra is absent, so a caller that omits it gets the
		// bind-phone layout and flow.
		is_from_register = getIntent().getBooleanExtra("is_from_register", false);
		isRelogin = getIntent().getBooleanExtra("isRelogin", false);
		// Not read by this screen except to forward it to RegisterByPhoneSecond in nextStep.
		url = getIntent().getStringExtra("url");

		tb.mMiddleTv.setText("手机快速注册");
		tb.mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setVisibility(View.INVISIBLE);

		phone_no = (EditText) findViewById(R.id.phone_no);
		code = (EditText) findViewById(R.id.code);
		get_code = (Button) findViewById(R.id.get_code);
		get_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preGetCode();
			}
		});

		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button binds or registers depending on the mode read in initView;
				// nothing else in this class changes is_from_register afterwards.
				if (!is_from_register)
					bindPhone();
				else
					register();
			}
		});

		register_info = (TextView) findViewById(R.id.register_info);
		register_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openRegisterInfo();
			}
		});

		agree = (CheckBox) findViewById(R.id.agree);
		hot_line = (TextView) findViewById(R.id.hot_line);
		hot_line.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JXActionUtil.dial(RegisterByPhoneFirst.this, hot_line.getText().toString());
			}
		});

		// Bind mode hides ll1 and ll2 and relabels the title and the button; register() is never
		// reached in this mode, so its agreement check does not apply.
		if (!is_from_register) {
			findViewById(R.id.ll1).setVisibility(View.GONE);
			findViewById(R.id.ll2).setVisibility(View.GONE);
			tb.mMiddleTv.setText("绑定手机号");
			register.setText("绑定");
		}
	}

	// 获取验证码前判断用户是否存在
	protected void preGetCode() {

		// Only emptiness is checked before the existence query; getCode applies the 11-character
		// rule before it sends anything.
		if (TextUtils.isEmpty(phone_no.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else {
			UserExistRequest req = new UserExistRequest();
			req.setUserName(phone_no.getEditableText().toString());
			getService().isUserExist(req, new CallBack<UserExistResponse>() {

				@Override
				public void onSuccess(UserExistResponse t) {
					// When isSucc is false, the query failed and its message is shown. When it is
					// true, isSuccess true opens the exist dialog, and false goes straight to
					// requesting a code for the current mode.
					if (t.isSucc()) {
						if (t.isSuccess()) {
							openDialog();// 用户存在
						} else {
							if (is_from_register)
								getCode();// 用户不存在
							else
								getBindCode();// 给定的手机号绑定
						}
					} else {
						showToast("" + t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("网络异常，请重试");
				}
			});
		}
	}

	// 弹出用户存在弹框
	protected void openDialog() {

		// Cancel does nothing, so no timer starts and the button stays enabled; the user can edit
		// the number and tap again.
		RegisterUserExistDialog fragment = (RegisterUserExistDialog) Fragment
				.instantiate(this, RegisterUserExistDialog.class.getName());
		fragment.setOpt(new RegisterUserExistDialog.UserExistChooseOpt() {

			@Override
			public void ok() {
				if (is_from_register)
					getCode();
				else
					getBindCode();// 给定的手机号绑定
			}

			@Override
			public void cancel() {

			}
		});
		fragment.show(getFragmentManager(),
				RegisterUserExistDialog.class.getName());
	}

	protected void openRegisterInfo() {
		JXActionUtil.startWebViewActivity(this, RENVOVIA.H5_REGISTRATION);
	}

	protected void register() {

		// Checks run in order and stop at the first failure: a non-empty number, exactly 11
		// characters, a non-empty code, exactly 6 characters, then the agreement box. For example,
		// a 5-character code shows the invalid-code toast and sends no request.
		if (TextUtils.isEmpty(phone_no.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else if (11 != phone_no.getEditableText().toString().length()) {
			showToast("手机号长度不正确");
		} else if (TextUtils.isEmpty(code.getEditableText().toString())) {
			showToast("验证码不能为空");
		} else if (6 != code.getEditableText().toString().length()) {
			showToast("验证码不正确");
		} else if (!agree.isChecked()) {
			showToast("请选择同意用户协议");
		} else {

			SmsCheckRequest req = new SmsCheckRequest();
			req.setMobile(phone_no.getEditableText().toString());
			req.setVerificationCode(code.getEditableText().toString());

			getService().checkRegisterSms(req,
					new CallBack<SmsCheckResponse>() {

						@Override
						public void onSuccess(SmsCheckResponse t) {
							// On success the server's temporary token, not the typed code, is what
							// RegisterByPhoneSecond later sends to finish registration.
							if (t.isSucc())
								nextStep(t.getTemporaryToken());
							else
								showToast("" + t.getMessage());
						}

						@Override
						public void onError(WaspError error) {
							showToast("" + error.getErrorMessage());
						}
					});
		}
	}

	// 给定的手机号绑定
	private void getBindCode() {
		SmsSendRequest req = new SmsSendRequest();
		req.setMobile(phone_no.getEditableText().toString());
		// 启动验证码等待
		countDownTimer.start();
		get_code.setEnabled(false);
		getService().sendBindPhoneSms(req,
				new CallBack<SuccessResponse>() {
					@Override
					public void onSuccess(SuccessResponse t) {
						if (t.isSucc()) {
							if (t.isSuccess()) {
								showToast("验证码已发送，请查收。");
							} else {
								showToast("" + t.getMessage());
							}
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

	private String url;

	// This screen stays open beneath the second step; it closes only through onRegisterCompleted
	// or the back button.
	protected void nextStep(String token) {
		// 执行下一步
		Intent intent = new Intent(RegisterByPhoneFirst.this, RegisterByPhoneSecond.class);
		intent.putExtra("token", token);
		intent.putExtra("mobile", phone_no.getEditableText().toString());
		intent.putExtra("url", url);
		startActivity(intent);
	}

	// 绑定手机号
	private void bindPhone() {
		// Same ordered checks as register(), but without the agreement box.
		if (TextUtils.isEmpty(phone_no.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else if (11 != phone_no.getEditableText().toString().length()) {
			showToast("手机号长度不正确");
		} else if (TextUtils.isEmpty(code.getEditableText().toString())) {
			showToast("验证码不能为空");
		} else if (6 != code.getEditableText().toString().length()) {
			showToast("验证码不正确");
		} else {
			SmsCheckRequest req = new SmsCheckRequest();
			req.setMobile(phone_no.getEditableText().toString());
			req.setVerificationCode(code.getEditableText().toString());
			// 绑定手机并重新登录
			if (isRelogin) {
				getService().bindPhoneAndRelogin(req,
						new CallBack<UserLoginResponse>() {

							@Override
							public void onSuccess(UserLoginResponse t) {
								if (t.isSucc()) {
									JXSession.getInstance().setUserInfo(t);
									UserInfoTemplate userLoginfo = JXSession
											.getInstance().getUserInfo();
									JXSession.getInstance().setUserInfo(userLoginfo);
									showCustomToast("绑定成功");
									// 通知手机号绑定完成
									BusProvider.getDefault().post(new BindingPhoneCompletedEvent(true));
									finish();
								} else {
									showToast("" + t.getMessage());
								}
							}

							@Override
							public void onError(WaspError error) {
								showToast("" + error.getErrorMessage());
							}
						});
			} else {
				getService().checkBindPhoneSms(req,
						new CallBack<SmsCheckResponse>() {

							@Override
							public void onSuccess(SmsCheckResponse t) {
								if (t.isSucc()) {
									// 绑定手机号 用户安全级别加1
									UserInfoTemplate userInfo = JXSession
											.getInstance().getUserInfo();
									// The safe level is raised locally by one (for example, 2
									// becomes 3), and the trimmed number is stored without
									// refetching the profile.
									userInfo.setSafeLevel(userInfo
											.getSafeLevel() + 1);
									userInfo.setMobile(phone_no
											.getEditableText().toString()
											.trim());
									JXSession.getInstance().setUserInfo(userInfo);
									showCustomToast("绑定成功");
									// 通知手机号绑定完成
									BusProvider.getDefault().post(new BindingPhoneCompletedEvent(true));
									finish();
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

	}

	protected void getCode() {

		if (TextUtils.isEmpty(phone_no.getEditableText().toString())) {
			showToast("手机号不能为空");
		} else if (11 != phone_no.getEditableText().toString().length()) {
			showToast("手机号长度不正确");
		} else {
			SmsSendRequest req = new SmsSendRequest();
			req.setMobile(phone_no.getEditableText().toString());

			// 启动验证码等待
			countDownTimer.start();
			get_code.setEnabled(false);

			getService().getRegisterSms(req,
					new CallBack<SuccessResponse>() {
						@Override
						public void onSuccess(SuccessResponse t) {
							if (t.isSucc()) {
								if (t.isSuccess()) {
									showToast("验证码已发送，请查收。");
								} else {
									showToast("" + t.getMessage());
								}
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

	// Runs 120000 ms (2 × 60 × 1000) and ticks every 1000 ms; one shared instance serves both
	// getCode and getBindCode, and the button stays disabled until onFinish.
	CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division; for example, 59400 ms left shows 59.
			get_code.setText("重新发送（" + millisUntilFinished / 1000 + "）");
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button only when the full two minutes end;
			// nothing in this class cancels the timer early.
			get_code.setText("获取验证码");
			get_code.setEnabled(true);
		}
	};

	// Short centred toast used for every message here except the two binding-success toasts, which
	// call showCustomToast directly.
	private void showToast(String msg) {
		showCustomToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	@Override
	public void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_register_by_phone_1,
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pairs with the unregister in onDestroy; without it, onRegisterCompleted never fires and
		// this screen stays in the back stack after registration.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {

		BusProvider.getDefault().unregister(this);
		super.onDestroy();
	}
	
	// Closes this first step when registration completes, whichever screen posts the event.
	@Subscribe
	public void onRegisterCompleted(RegisterCompletedEvent event) {
		finish();
	}

}
