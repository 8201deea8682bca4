/*
 * Screen for binding a coupon by number and password. getCustomView supplies the layout, initView
 * finds both inputs and makes the right title button call addCoupon, and initData hides the
 * loading and empty views. addCoupon checks that both fields are non-empty, then sends a
 * CouponBindReauest through getService().addCoupon. On a successful response it posts
 * AddCardOrCouponSuccessEvent on the default bus and finishes; on a failed response it shows the
 * server message, and on a network error it shows a retry toast.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.AddCardOrCouponSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.request.CouponBindReauest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

@SuppressLint("InflateParams")
public class AddCouponActivity extends JXBaseAct {

	EditText coupon_no;
	EditText coupon_pwd;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate( R.layout.act_add_coupon, null);
	}

	@Override
	protected void initView() {
		this.coupon_no = (EditText) findViewById( R.id.coupon_no);
		this.coupon_pwd = (EditText) findViewById( R.id.coupon_pwd);
		this.tb.mMiddleTv.setText( "添加新的优惠券");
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
		// The number is checked before the password, so when both are empty only the number toast
		// is shown and no request is sent.
		if( TextUtils.isEmpty( coupon_no.getEditableText().toString())){
			showToast( "优惠券号不能为空");
		}else if( TextUtils.isEmpty( coupon_pwd.getEditableText().toString())){
			showToast( "优惠券密码不能为空");
		}else{
			showJH( "提交数据...");
			CouponBindReauest req = new CouponBindReauest();
			req.setCode( this.coupon_no.getEditableText().toString());
			req.setPass( this.coupon_pwd.getEditableText().toString());
			getService().addCoupon( req, new CallBack<SuccessResponse>() {
				@Override
				public void onSuccess(SuccessResponse response) {
					// hideJH is called first in both callbacks, so it pairs with the showJH call
					// made before the request whatever the outcome.
					hideJH();
					if( response.isSucc()){
						// The event is posted before finish(), so bus subscribers learn of the new
						// coupon before this screen closes.
						BusProvider.getDefault().post(new AddCardOrCouponSuccessEvent());
						finish();
					}else{
						// The "" + concatenation turns a null message into the text "null" rather
						// than passing null to the toast.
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
