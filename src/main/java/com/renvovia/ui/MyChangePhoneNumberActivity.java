/*
 * First step of changing the account phone number: shows the current number from the session in
 * masked form, requests an SMS code for it, and starts a 120-tick countdown on the send button.
 * Once the code is checked, the temporary token from the server goes to the next screen, and this
 * screen finishes.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.toolbox.StrUtil;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 手机号码修改
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MyChangePhoneNumberActivity extends JXBaseAct {

	private TextView change_tv_phoneNum;
	EditText change_tv_code;
	Button change_bt_next;
	Button  change_get_code;
	// Unmasked number from the session; both the send and check requests use it, while the label
	// only shows the masked copy.
	private String phoneNum;
	@Override
	protected void initView() {
		tb.mMiddleTv.setText("手机号码修改");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		change_tv_code = (EditText) findViewById(R.id.change_tv_code);
		change_get_code = (Button) findViewById(R.id.change_get_code);
		change_get_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		change_bt_next = (Button) findViewById(R.id.change_bt_next);
		change_bt_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();
				
			}
		});
		change_tv_phoneNum = (TextView) findViewById(R.id.change_tv_phoneNum);
		phoneNum=JXSession.getInstance().getUserInfo().getMobile();
		String phoneNum2 = StrUtil.maskStr(phoneNum, '*', 4, 8);
		change_tv_phoneNum.setText(phoneNum2);
	}
	protected void next() {//下一步
		// An empty code is rejected locally before any request is sent.
		if(TextUtils.isEmpty(change_tv_code.getEditableText().toString())){
			showToast("验证码不能为空");
		}else{
		SmsCheckRequest req=new SmsCheckRequest();
		req.setMobile(phoneNum);
		req.setVerificationCode(change_tv_code.getEditableText().toString());
		getService().checkUpdateMobile(req, new CallBack<SmsCheckResponse>() {

			@Override
			public void onSuccess(SmsCheckResponse t) {
				if(t.isSucc()){
					// The token goes to the next screen, and finish removes this step so Back does
					// not return to it.
					nextStep(t.getTemporaryToken());
				}else{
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
	
	protected void nextStep(String t) {//下一步    到下个页面
		Intent intent = new Intent(MyChangePhoneNumberActivity.this,MyChangePhoneNumberNextActivity.class);
		intent.putExtra("token", t);
		startActivity(intent);
		finish();
		
	}

	protected void getCode() {
		//获取验证码
		countDown=120;
		SmsSendRequest req=new SmsSendRequest();
		req.setMobile(phoneNum);
		handler.sendEmptyMessage(0);
		change_get_code.setEnabled(false);
		getService().sendUpdateMobileSms(req, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				// The toast only reports a sent code when both isSucc and isSuccess hold.
				if(t.isSucc()&&t.isSuccess()){
					showToast("验证码已发送，请查收。");
				}else{
					showToast(""+t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				showToast(""+error.getErrorMessage());
			}
		});
		
	}

	
	
	private void showToast(String string) {
		showCustomToast(string, 0, 17);
	}

	@Override
	public void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	Handler handler = new Handler() {
		// Each tick shows the current count, decrements it, and either re-posts itself after 1000
		// ms or, at 0, restores the label and re-enables the button. Starting from 120, the label
		// counts down from 120 to 1 before resetting.
		@Override
		public void dispatchMessage(Message msg) {
			change_get_code.setText("重新发送（" + countDown + "）");
			countDown--;
			if (countDown == 0) {//置空
				change_get_code.setText("获取验证码");
				change_get_code.setEnabled(true);
				handler.removeMessages(0);
			} else
				handler.sendEmptyMessageDelayed(0, 1000);

		}
	};
	// Declared after the handler but read only when a message is handled, so the initial value is
	// already set.
	int countDown=120;

	@Override
	protected View getCustomView() {
		return   getLayoutInflater().inflate(R.layout.act_change_phone_number, null);
	}



}
