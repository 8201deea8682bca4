/*
 * Confirmation screen shown after a password reset has gone through. The "type" extra picks the
 * message: 2 shows the email-verification text, and any other value keeps the layout's own text.
 * Both the title-bar left view and the next button lead to closeSelfAndGotoLogin.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.FindPwdSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;

@SuppressLint("InflateParams")
public class FindPasswordActivity4 extends JXBaseAct {

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_find_pwd_4, null);
	}

	@Override
	protected void initView() {
		// The default of 1 means a caller that omits the extra gets the layout text.
		int type = getIntent().getIntExtra("type", 1);
		if (type == 2) {
			((TextView) findViewById(R.id.success_tips)).setText("验证邮件已经发送\n请前往邮箱验证");
		}
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelfAndGotoLogin();
			}
		});
		tb.mMiddleTv.setText("找回密码");
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelfAndGotoLogin();
			}
		});
	}

	/**
	 * Opens login, then posts FindPwdSuccessEvent so a subscribed FindPasswordActivity3 finishes,
	 * then closes this screen, leaving no reset step behind.
	 */
	private void closeSelfAndGotoLogin() {
		JXActionUtil.startLoginActivity(this);
		BusProvider.getDefault().post(new FindPwdSuccessEvent());
		FindPasswordActivity4.this.finish();
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}
}
