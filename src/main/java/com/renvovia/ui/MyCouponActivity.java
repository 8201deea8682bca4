/*
 * Hosts two coupon tabs, usable and unusable, and returns the coupon the user picks to the calling
 * screen. Intent extras decide which fragment class both tabs use and what each tab's arguments
 * carry. Selections arrive as Otto events while the activity is registered. Leaving by the title
 * back button or by the system back key both finish with RESULT_OK and the last selection.
 */
package com.renvovia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.CouponSelectedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.CouponChoseTemplate;
import com.lorbeza.response.CartListGetResponse;
import com.squareup.otto.Subscribe;

public class MyCouponActivity extends JXBaseTabsActivity {
	CouponChoseTemplate selected_card;
	private boolean isCart;
	CartListGetResponse cartListGetResponse;
	private String coupon_code;
	@Override
	protected void onCreate(Bundle arg0) {
		// Extras are read before super.onCreate, so isCart, the cart response and coupon_code are
		// already set for anything the base class runs while creating.
		cartListGetResponse = (CartListGetResponse) this.getIntent()
				.getSerializableExtra("order");
		isCart = this.getIntent().getBooleanExtra("isCart", false);
		coupon_code = this.getIntent().getStringExtra("coupon_code");
		super.onCreate(arg0);
		setDestroyItem(false);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishAndSendCard();
			}
		});
		tb.mMiddleTv.setText("我的优惠券");
		tb.mRightTv2.setText("添加");
		tb.mRightTv2.setBackgroundResource(R.drawable.jx_title_btn_bg);
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addCard();
			}
		});
		// Registered here and unregistered in onDestroy, so onCardSelected only receives events
		// while this activity is alive.
		BusProvider.getDefault().register(this);

		Utils.clearGTNews(this);
	}
	@Override
	public void onBackPressed() {
		finishAndSendCard();
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@Subscribe
	public void onCardSelected(CouponSelectedEvent card) {
		// Keeps only the latest selection; it stays null if no event arrives.
		selected_card = card.getCard();
	}

	public void finishAndSendCard() {
		Intent intent = new Intent();
		// selected_card may be null, so the caller can get RESULT_OK with no coupon in the extra.
		intent.putExtra("coupon", selected_card);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	// 添加优惠卡
	protected void addCard() {

		Intent intent = new Intent(this, AddCouponActivity.class);
		this.startActivity(intent);

	}

	@Override
	public String[] initTitle() {
		return new String[] { "可用优惠券", "不可用优惠券" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends Fragment>[] initFragment() {
		// Both tabs use the same fragment class, chosen by isCart, and differ only by their
		// bundles.
		if (isCart) {
			return new Class[] { CouponCardFragment.class,
					CouponCardFragment.class };
		} else {
			return new Class[] { MineCouponCardFragment.class,
					MineCouponCardFragment.class };
		}
	}

	@Override
	public Bundle[] initBundle() {
		// The type value, 0 or 1, tells the two tabs apart, and only the first tab receives
		// coupon_code.
		Bundle b1 = new Bundle();
		b1.putInt("type", 0);
		b1.putSerializable("order", cartListGetResponse);
		b1.putBoolean("isCart", isCart);
		b1.putString("coupon_code", coupon_code);
		Bundle b2 = new Bundle();
		b2.putInt("type", 1);
		b2.putSerializable("order", cartListGetResponse);
		b2.putBoolean("isCart", isCart);
		return new Bundle[] { b1, b2 };
	}

}
