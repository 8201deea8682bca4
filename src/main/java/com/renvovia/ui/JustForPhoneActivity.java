/*
 * Lists dedicated products in a RecyclerView. initView sets the title and layout manager, and
 * initData calls getFirstPage, which only calls getNextPage. That method sends one request with no
 * fields set, and showData fills the list from the response. No page counter is kept, so every
 * call sends the same request.
 */
package com.renvovia.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JustForPhoneAdapter;
import com.lorbeza.domain.JustPhoneProductTemplate;
import com.lorbeza.request.JustPhoneProductListGetRequest;
import com.lorbeza.response.AppRecommendProductResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class JustForPhoneActivity extends JXBaseAct {

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_home_perfect_match,
				null);
	}

	JustForPhoneAdapter adapter;
	RecyclerView recyclerView;
	private List<JustPhoneProductTemplate> jpList;
	/**
	 * Ensures the adapter is created only on the first non-empty result; later results only notify
	 * it.
	 */
	private boolean isFirst = true;
	private String appDedicatedTypeName;

	@Override
	protected void initView() {
		appDedicatedTypeName = getIntent().getStringExtra("appDedicatedTypeName");
		// A null or empty extra falls back to the default title.
		if (appDedicatedTypeName != null && !appDedicatedTypeName.equals("")) {
			tb.mMiddleTv.setText(appDedicatedTypeName);
		} else {
			tb.mMiddleTv.setText("手机专享");
		}
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.perfect_match_lv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}
	
	void getNextPage() {
		JustPhoneProductListGetRequest req = new JustPhoneProductListGetRequest();
		getService().getDedicatedProductList(req,
				new CallBack<AppRecommendProductResponse>() {
					@Override
					public void onSuccess(AppRecommendProductResponse result) {
						hideEmptyView();
						hideLoadingView();
						if (result.isSucc())
						{
							hideEmptyView();
							hideLoadingView();
							showData(result);
						}
						else {
							// A response that fails its isSucc check shows the error view and its
							// message as a toast.
							showErrorView();
							showCustomToast(result.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						// A transport error only hides the loading view; no error view is shown.
						hideLoadingView();
					}
				});
	}

	@Override
	protected void initData() {
		getFirstPage();
	}
	
	void getFirstPage() {
		getNextPage();		
	}
	
	protected void showData(AppRecommendProductResponse result) {
		jpList=result.getAppRecommendProducts();
		// A null or empty product list leaves the screen unchanged.
		if (jpList!=null&&jpList.size()>0 && isFirst) {
			adapter = new JustForPhoneAdapter(this, jpList);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			isFirst = false;
		} else if (jpList!=null&&jpList.size()>0) {
			adapter.notifyDataSetChanged();
		}
		
	}
}
