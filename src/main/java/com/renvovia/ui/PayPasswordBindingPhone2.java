/*
 * Second step of setting the pay password: the user types a new password twice, and its MD5 hash
 * is sent with the temporary token that step 1 passed as the "token" extra. On success nextStep
 * sets bit 4 of the cached user's safe level and opens SetPayPasswordCompleted. Like step 1, this
 * activity listens on the event bus and finishes when SetPayPasswordCompletedEvent is posted. The
 * isFindPwd extra only hides the tips view.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.SetPayPasswordCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.MD5;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.PayPasswordResetRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

public class PayPasswordBindingPhone2 extends JXBaseAct {

	private EditText pwd;
	private EditText pwd_1;
	private Button next;
	boolean isFindPwd ;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the flag is already set if the base class builds the
		// views from there; findViews depends on it.
		isFindPwd = getIntent().getBooleanExtra("isFindPwd", false);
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

	private void findViews() {
		pwd = (EditText) findViewById(R.id.pwd);
		pwd_1 = (EditText) findViewById(R.id.pwd_1);
		next = (Button) findViewById(R.id.next);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setPayPassword();
			}

		});
		if (isFindPwd) {
			findViewById(R.id.tips).setVisibility(View.GONE);
		}
	}

	private void setPayPassword() {
		// The checks run in order and stop at the first failure: first either field empty, then a
		// mismatch. Only after all pass is a request sent.
		if(TextUtils.isEmpty(pwd.getEditableText().toString())){
			showCustomToast("密码不能为空");
			return;
		}
		
		if(TextUtils.isEmpty(pwd_1.getEditableText().toString())){
			showCustomToast("密码不能为空");
			return;
		}
		
		if(!pwd.getEditableText().toString().equals(pwd_1.getEditableText().toString())){
			showCustomToast("两次输入的密码不一致");
			return;
		}
		
		PayPasswordResetRequest req = new PayPasswordResetRequest();
		// Only the MD5 hash of the password goes into the request, along with the token that step
		// 1 obtained.
		req.setPassword(MD5.getMD5(pwd.getEditableText().toString()));
		req.setTemporaryToken(getIntent().getStringExtra("token"));
		
		getService().resetPayPassword(req, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				if (t.isSucc()) {
					nextStep( );
				} else {
					showCustomToast(t.getMessage() + "");
				}
			}

			@Override
			public void onError(WaspError error) {
				showCustomToast(error.getErrorMessage() + "");
			}
		});

		
	}

	protected void nextStep( ) {
		// 更新本地信息
		JXSession instance = JXSession.getInstance();
		UserInfoTemplate userInfo = instance.getUserInfo();
		int lvl = userInfo.getSafeLevel();
		// OR-ing in 4 sets that bit without touching the others: for example, level 3 becomes 7,
		// and level 4 stays 4. The updated object is then stored back in the session.
		userInfo.setSafeLevel(lvl | 4);
		instance.setUserInfo(userInfo);

		Intent intent = new Intent(PayPasswordBindingPhone2.this,
				SetPayPasswordCompleted.class);
		// This activity stays open and closes only when the completion event is posted.
		startActivity(intent);

	}


	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(
				R.layout.act_pay_pwd_binding_mobile_2, null);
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

}
