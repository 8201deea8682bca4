/*
 * Confirmation page shown after an order review. It titles the toolbar "评价成功" (review succeeded),
 * makes the back control finish the page and makes the go button open the home activity on its
 * HOMEPAGE tab. initView also passes this activity to RateHelper's rate. Nothing is fetched, so
 * initData only hides the empty and loading views.
 */
package com.renvovia.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.RateHelper;

public class MyOrderEvaluationSuccActivity extends JXBaseAct {

	private WebView rule_wv_txt;
	
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_evaluation_success, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("评价成功");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		Button evaluation_bt_go = (Button) findViewById(R.id.evaluation_bt_go);
		evaluation_bt_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JXActionUtil.startHomeActivity(MyOrderEvaluationSuccActivity.this.activity, HomeActivity.HOMEPAGE);
			}
		});
		RateHelper.getInstance().rate(this);
	}

	@Override
	protected void initData() {
		hideEmptyView();
		hideLoadingView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
