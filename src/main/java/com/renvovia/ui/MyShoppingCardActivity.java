/*
 * Shows the user's shopping cards in two tabs, both backed by ShoppingCardFragment and told apart
 * by a "type" argument, and returns the chosen card to the caller. A card passed in as the "card"
 * extra seeds the selection, and card events from the Otto bus replace it. Leaving by the title
 * back button or by system back finishes with RESULT_OK and the current card.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.CardSelectedEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ShoppingCardListTemplate;
import com.squareup.otto.Subscribe;

public class MyShoppingCardActivity extends JXBaseTabsActivity {

	ShoppingCardListTemplate selected_card;
	String cardNo = "";
	private boolean isCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so isCart and selected_card already hold their
		// values if the base setup builds the tab bundles during that call.
		isCart = getIntent().getBooleanExtra("isCart", false);
		if (getIntent().hasExtra("card")) {
			selected_card = (ShoppingCardListTemplate) getIntent()
					.getSerializableExtra("card");
			cardNo = selected_card.getCardNo();
		}

		super.onCreate(savedInstanceState);
		setDestroyItem(false);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		tb.mMiddleTv.setText("我的购物卡");
		tb.mRightTv2.setText("添加");
		tb.mRightTv2.setBackgroundResource(R.drawable.jx_title_btn_bg);
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addCard();
			}
		});

		BusProvider.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered in onCreate and unregistered here, so onCardSelected runs only while the
		// activity exists.
		BusProvider.getDefault().unregister(this);
	}

	@Subscribe
	public void onCardSelected(CardSelectedEvent card) {
		selected_card = card.getCard();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	private void goBack() {
		finishAndSendCard();
	}

	public void finishAndSendCard() {
		Intent i = new Intent();
		// selected_card is still null when no card was passed in or selected, and the caller then
		// receives a null "card" extra.
		i.putExtra("card", selected_card);
		setResult(RESULT_OK, i);
		finish();
	}

	protected void addCard() {
		Intent intent = new Intent(MyShoppingCardActivity.this,
				AddShoppingCardActivity.class);
		startActivity(intent);
	}

	@Override
	public String[] initTitle() {
		return new String[] { "可用购物卡", "不可用购物卡" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends Fragment>[] initFragment() {
		return new Class[] { ShoppingCardFragment.class,
				ShoppingCardFragment.class };
	}

	@Override
	public Bundle[] initBundle() {
		// The order matches initTitle and initFragment. Index 0 is the usable-card tab (type 0),
		// and only it gets "cardno", which is empty when no card is selected.
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 0);
		bundle1.putBoolean("isCart", isCart);
		bundle1.putString("cardno", selected_card == null ? "" : selected_card
				.getCardNo());
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 1);
		bundle2.putBoolean("isCart", isCart);
		return new Bundle[] { bundle1, bundle2 };
	}
}
