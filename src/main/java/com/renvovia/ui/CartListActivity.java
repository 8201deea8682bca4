/*
 * Hosts CartListFragment with a show_back argument of true; initTitle hides tb and returns an
 * empty title.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class CartListActivity extends JXOnlyAFragmentActivity {

	@Override
	public Fragment initFragment() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_back", true);
		return Fragment.instantiate(this, CartListFragment.class.getName(),
				bundle);
	}

	@Override
	public String initTitle() {
		tb.setVisibility(View.GONE);
		return "";
	}

}
