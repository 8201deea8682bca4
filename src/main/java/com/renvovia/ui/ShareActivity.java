/*
 * Shows a share sheet docked to the bottom of the window. getCustomView inflates share_dialog,
 * reads the "shareBean" extra and places a ShareFragment in share_linear, passing that bean and
 * the className "ShareActivity.class" as arguments. initView hides the title bar and the loading
 * and empty views and makes the cancel button finish the activity. initData and CJBar are
 * overridden with empty bodies.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.ShareBean;

public class ShareActivity extends JXBaseAct {
	private Button cancle_share;
	private View view;
	private ShareBean shareBean;
	private FragmentManager fragmentManger;
	/**
	 * Created in getCustomView; onDestroy reads it.
	 */
	ShareFragment fragment;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fragment.isAdded()) {
		}
	}

	@Override
	protected View getCustomView() {
		view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
		shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
		fragmentManger = this.getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManger.beginTransaction();
		fragment = new ShareFragment();
		Bundle bundle= new Bundle();
		bundle.putSerializable("shareBean", shareBean);
		bundle.putString("className", "ShareActivity.class");
		fragment.setArguments(bundle);
		// replace swaps out anything already in share_linear; commit schedules the transaction
		// rather than running it at once.
		transaction.replace(R.id.share_linear, fragment);
		transaction.commit();
		// Docks the activity's window to the bottom of the screen so the share content appears as
		// a bottom sheet.
		getWindow().setGravity(Gravity.BOTTOM);
		return view;
	}

	@Override
	protected void initView() {
		tb.setVisibility(View.GONE);
		hideEmptyView();
		hideLoadingView();
		// Looked up on the inflated view kept from getCustomView.
		cancle_share = (Button) view.findViewById(R.id.cancle_share);

		cancle_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		

	}

	/**
	 * Overridden with an empty body, so nothing from the base version runs here.
	 */
	@Override
	public void CJBar() {
		
	}


}
