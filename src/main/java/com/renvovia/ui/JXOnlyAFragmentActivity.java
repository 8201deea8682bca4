/*
 * Activity that shows one fragment under the base activity's title bar. The title and fragment
 * come from subclass hooks, the fragment is added to the container in initView, and initData only
 * hides the loading and empty views.
 */
package com.renvovia.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlalia.lorbeza.R;

public abstract class JXOnlyAFragmentActivity extends JXBaseAct {

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.jx_only_a_framelayout, null);
	}

	FrameLayout container;

	@Override
	protected void initView() {
		tb.mMiddleTv.setText(initTitle());
		container = (FrameLayout) findViewById(R.id.action_bar_container);
		// The title is also used as the fragment tag, so findFragmentByTag(initTitle()) finds this
		// fragment.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, initFragment(), initTitle()).commit();

	}

	@Override
	protected void initData() {
		hideEmptyView();
		hideLoadingView();
	}

	public abstract String initTitle();

	public abstract Fragment initFragment();

}
