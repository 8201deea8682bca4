/*
 * Final screen of the payment-password flow. Both the next button and the back key call
 * gotoFillOrder, which posts SetPayPasswordCompletedEvent on the Otto bus and then finishes, so
 * subscribed earlier steps such as SetPayPassword1 close as well.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.SetPayPasswordCompletedEvent;
import com.renvovia.otto.BusProvider;

@SuppressLint("InflateParams")
public class SetPayPasswordCompleted extends JXBaseAct{
	
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_set_pay_password_completed,null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("支付密码");
		// The left title-bar item is hidden, so the only ways out are the next button and the back
		// key, and both post the event.
		tb.mLeftTv.setVisibility(View.INVISIBLE);
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoFillOrder();
			}
		});
		
	}
	
	protected void gotoFillOrder() {
		BusProvider.getDefault().post(new SetPayPasswordCompletedEvent());
		finish();
	}

	/**
	 * super.onBackPressed is not called; back goes through gotoFillOrder so the event is still
	 * posted.
	 */
	@Override
	public void onBackPressed() {
		gotoFillOrder();
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}

}
