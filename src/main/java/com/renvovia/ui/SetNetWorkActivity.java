/*
 * Shows a static "no network connection" screen, with its title set and the base class's loading
 * and empty views hidden.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.fenlalia.lorbeza.R;

/**
 * 无网络连接页面
 */
@SuppressLint("InflateParams")
public class SetNetWorkActivity extends JXBaseAct {
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.activity_set_net_work, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("无网络连接");

	}

	@Override
	public void initData() {
		hideEmptyView();
		hideLoadingView();
	}
	
	@Override
	protected boolean isShowNoNetView() {
		return false;
	}
	
}
