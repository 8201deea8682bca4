/*
 * Screen for binding a shopping card by number and password, built like the coupon screen but with
 * its own layout, texts and request type. initView makes the right title button call addCoupon,
 * which checks that both fields are non-empty and then sends a ShoppingBindRequest through
 * getService().addShoppingCard. Success posts the same AddCardOrCouponSuccessEvent as coupons and
 * finishes. A failed response shows its message, and a network error shows a retry toast.
 */
package com.renvovia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.AddCardOrCouponSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.request.ShoppingBindRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

public class AddShoppingCardActivity extends JXBaseAct {

	/**
	 * The field names say coupon, but they hold the card number and card password inputs, bound to
	 * the coupon_no and coupon_pwd view ids.
	 */
	EditText coupon_no;
	EditText coupon_pwd;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate( R.layout.act_add_shopping_card, null);
	}

	@Override
	protected void initView() {
		this.coupon_no = (EditText) findViewById( R.id.coupon_no);
		this.coupon_pwd = (EditText) findViewById( R.id.coupon_pwd);
		this.tb.mMiddleTv.setText( "添加新的购物卡");
		this.tb.mRightTv2.setText( "完成");
		this.tb.mRightTv2.setBackgroundResource( R.drawable.jx_title_btn_bg);
		this.tb.mRightTv2.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				addCoupon();
			}
		});
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	protected void addCoupon() {
		// Validation stops at the first empty field, checking the number before the password.
		if( TextUtils.isEmpty( coupon_no.getEditableText().toString())){
			showToast( "购物卡卡号不能为空");
		}else if( TextUtils.isEmpty( coupon_pwd.getEditableText().toString())){
			showToast( "购物卡密码不能为空");
		}else{
			showJH( "提交数据...");
			ShoppingBindRequest req = new ShoppingBindRequest();
			req.setCode( this.coupon_no.getEditableText().toString());
			req.setPass( this.coupon_pwd.getEditableText().toString());
			getService().addShoppingCard( req, new CallBack<SuccessResponse>() {
				@Override
				public void onSuccess(SuccessResponse response) {
					hideJH();
					if( response.isSucc()){
						// Posts the shared card-or-coupon event, so listeners cannot tell whether
						// a card or a coupon was added.
						BusProvider.getDefault().post(new AddCardOrCouponSuccessEvent());
						finish();
					}else{
						showToast(""+response.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					hideJH();
					showToast( "网络请求错误，请重试");
				}
			});
		}
	}

	private void showToast( String msg){
		showCustomToast( msg);
	}
}
