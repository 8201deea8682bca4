/*
 * Shows the registration success screen with the nickname and avatar from the session user. Back
 * and right title buttons are hidden, so the go_homepage button, which opens the home activity on
 * its home page, is the on-screen way out. The avatar and nickname rows both open account
 * management.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.toolbox.JXActionUtil;

@SuppressLint("InflateParams")
public class RegisterByPhoneCompleted extends JXBaseAct {

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_register_by_phone_3,
				null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("注册成功");
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		tb.mLeftTv.setVisibility(View.INVISIBLE);
		findViewById(R.id.go_homepage).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JXActionUtil.startHomeActivity(
								RegisterByPhoneCompleted.this,
								HomeActivity.HOMEPAGE);
					}
				});

		TextView nick = (TextView) findViewById(R.id.nick);
		nick.setText(JXSession.getInstance().getUserInfo()
				.getNickName());
		
		ImageView avatar = (ImageView) this.findViewById(R.id.avatar);
		// The same drawable is shown while loading and when loading fails.
		Glide.with(this).load(JXSession.getInstance().getUserInfo().getAvatar())
				.placeholder(R.drawable.head_portrait)
				.error(R.drawable.head_portrait).into(avatar);

		findViewById(R.id.ll_avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMyAccountManageActivity();
			}
		});

		findViewById(R.id.ll_nick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMyAccountManageActivity();
			}
		});
	}

	protected void goMyAccountManageActivity() {
		Intent intent = new Intent(RegisterByPhoneCompleted.this,
				MyAccountManageActivity.class);
		startActivity(intent);
	}

	/**
	 * Nothing is loaded here, so the base loading and empty views are hidden at once.
	 */
	@Override
	protected void initData() {
		this.hideEmptyView();
		this.hideLoadingView();
	}
}
