/*
 * Lists products that match the "drugName" intent extra, page by page, and hands back the one the
 * user picks through the event bus. loadData requests page pageNum of size pageSize.
 * showSuccesView either builds the adapter (first page, where it also stores totalNum) or appends
 * to it (later pages), and then decides whether the footer and another page remain. When scrolling
 * stops at the bottom while isNextPage is true, pageNum goes up by one and loadData runs again.
 * Choosing a product posts a PostEvent that carries a Drug, and the screen closes.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.SearchResultsAdapter;
import com.renvovia.bean.Drug;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.request.ListProductGetByConditionRequest;
import com.lorbeza.response.ListProductByConditionGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 搜索结果页面
 */
public class SearchResultsActivity extends JXBaseAct implements
		AbsListView.OnScrollListener, View.OnClickListener, SearchResultsAdapter.OnChoseListener {

	private ListView lv_produt_list;

	private View footerView;
	/**
	 * True while pages beyond pageNum remain; it also tells showSuccesView to append to the
	 * adapter rather than rebuild it.
	 */
	private boolean isNextPage = false;
	private int pageNum = 1;
	private int pageSize = 20;
	/**
	 * Total page count, taken only from the first response.
	 */
	private int totalNum = 0;// 数据总页数

	private TextView tv_cancel;
	// 搜索关键字
	private String drugName;
	private EditText et_name;

	private SearchResultsAdapter adapter;

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_search_results, null, false);
	}

	@Override
	public int setPopuWindowLoaction() {
		return 1;
	}

	@Override
	protected void initView() {

		tb.setVisibility(View.GONE);

		lv_produt_list = (ListView) findViewById(R.id.lv_product_list);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		et_name = (EditText) findViewById(R.id.et_name);

		footerView = inflater.inflate(R.layout.lv_produt_list_foot_view, null,
				false);
		lv_produt_list.addFooterView(footerView);
		lv_produt_list.setOnScrollListener(this);

		tv_cancel.setOnClickListener(this);
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any focus change on the name box, gained or lost, closes the screen.
				activity.finish();
			}
		});
	}

	@Override
	protected void initData() {
		drugName = getIntent().getStringExtra("drugName");
		et_name.setText(drugName);

		loadData();
	}

	private void loadData() {
		ListProductGetByConditionRequest request = new ListProductGetByConditionRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(pageNum);
		pageForm.setSize(pageSize);
		request.setPageForm(pageForm);
		request.setKeyword(drugName);

		getService().getListProductByCondition(request,
				new CallBack<ListProductByConditionGetResponse>() {

					@Override
					public void onSuccess(
							ListProductByConditionGetResponse t) {
						showSuccesView(t);
					}

					@Override
					public void onError(WaspError error) {
						showErrorView();
					}
				});
	}

	protected void showSuccesView(ListProductByConditionGetResponse t) {
		hideLoadingView();
		hideEmptyView();
		// Example with totalNum 3: page 1 builds the adapter and shows the footer, and pages 2 and
		// 3 are appended. After page 3, pageNum is no longer below totalNum, so the footer is
		// removed from the list and isNextPage becomes false.
		if (isNextPage) {
			adapter.addData(t.getListProductList());
			adapter.notifyDataSetChanged();
		} else {
			adapter = new SearchResultsAdapter(activity);
			adapter.setData(t.getListProductList());
			adapter.setOnChoseListener(SearchResultsActivity.this);
			lv_produt_list.setAdapter(adapter);
			totalNum = t.getTotalPage();
		}
		if (pageNum < totalNum) {
			footerView.setVisibility(View.VISIBLE);
			isNextPage = true;
		} else {
			footerView.setVisibility(View.GONE);
			lv_produt_list.removeFooterView(footerView);
			isNextPage = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			getNextPage(view);

			break;
		}
	}

	private void getNextPage(AbsListView view) {
		// 判断所有条目是否加载完成
		if (view.getLastVisiblePosition() == view.getCount() - 1 && isNextPage) {
			isNextPage = true;
			// 加载更多
			if (pageNum < totalNum) {
				pageNum += 1;
				isNextPage = true;
				loadData();

			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		}
	}

	@Override
	public void onChose(ListProductTemplate data) {
		// Copies the chosen product's id, name, specifications, brand and images into a Drug,
		// posts it on the shared bus with the content string "MyAlarmEditActivity", then closes.
		Drug drug = new Drug();
		drug.setDrugId(data.getProductID());
		drug.setDrugName(data.getChineseName());
		drug.setSpecifications(data.getSpecifications());
		drug.setBrandName(data.getBrandName());
		drug.setDrugPic(data.getImages());

		PostEvent postEvent = new PostEvent();
		postEvent.setObject(drug);
		postEvent.setContent("MyAlarmEditActivity");

		BusProvider.getDefault().post(postEvent);

		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy, so the bus holds no reference once the
		// screen is gone.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}
}
