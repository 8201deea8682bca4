/*
 * Fragment that browses products by the first letter of their name. A left list holds the letters
 * A–Z, and a right pull-to-refresh list shows matching products fetched 20 per page. Both loaders
 * share the current letter, the next page number, the accumulated product list and its adapter.
 * initData01 makes the first fetch when the fragment is created or becomes visible before anything
 * has loaded. loadMoreData serves letter taps, the retry button and pull-up paging; it treats page
 * 1 as the start of a new list. After each fetch that returns products, page names the next page
 * to ask for.
 */
package com.renvovia.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.ByDieaseCategoryAdapter;
import com.renvovia.adapter.ProductListListAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.request.ListProductByFristLetterGetRequest;
import com.lorbeza.response.ListProductGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class CheckMedicineByLetter extends JXBaseFragmentNew {

	private View view;
	private Context mContext;
	private LinearLayout error_linear;
	private LinearLayout loading_linear;
	private Button empty_retry_bt;
	private ListView listview_category;
	/**
	 * Filled from arr_letter in initView, so list index i is the letter arr_letter[i].
	 */
	private ArrayList<String> list_category = new ArrayList<String>();
	private String[] arr_letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private View listview_item;
	private TextView listview_item_textview;
	private PullToRefreshListView listview_category_second;
	private ProductListListAdapter adapter_second;
	/**
	 * The list that both loaders append to; its adapter wraps this same list object, so
	 * notifyDataSetChanged shows the appended items.
	 */
	private List<ListProductTemplate> list_productTemplate = new ArrayList<ListProductTemplate>();
	/**
	 * Starts at "A" to match the highlight the letter adapter is given at index 0.
	 */
	private String letter = "A";
	private int page = 1;
	private int itemOfPage = 20;
	/**
	 * Becomes true only after initData01 receives a product list, so setUserVisibleHint keeps
	 * requesting the first page until then.
	 */
	private boolean isloadData = false;

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		mContext = inflater.getContext();
		view = inflater.inflate(R.layout.check_medicine_by_letter, null);
		return view;
	}

	@Override
	public void initView() {
		listview_category = (ListView) view.findViewById(R.id.by_letter_category_listiew);
		listview_category_second = (PullToRefreshListView) view
				.findViewById(R.id.by_letter_category_second_listiew);

		error_linear = (LinearLayout) findViewById(R.id.error_linear);
		loading_linear = (LinearLayout) findViewById(R.id.loading_linear);
		empty_retry_bt = (Button) findViewById(R.id.empty_retry_bt);
		empty_retry_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loading_linear.setVisibility(View.VISIBLE);
				error_linear.setVisibility(View.INVISIBLE);
				// Resetting page to 1 makes loadMoreData clear the old items and show the list
				// again when data arrives.
				page = 1;
				loadMoreData();
			}
		});
		
		for (int i = 0; i < arr_letter.length; i++) {
			list_category.add(arr_letter[i]);
		}
		final ByDieaseCategoryAdapter adapter = new ByDieaseCategoryAdapter(list_category, mContext);
		listview_category.setAdapter(adapter);
		adapter.setIndex(0);
		// A transparent selector leaves the adapter's own highlighted index as the only mark of
		// the chosen letter.
		listview_category.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setIndex(position);
				adapter.notifyDataSetChanged();
				loading_linear.setVisibility(View.VISIBLE);
				// Results are hidden while the new letter loads; loadMoreData shows the list again
				// once page 1 returns products.
				listview_category_second.setVisibility(View.INVISIBLE);
				error_linear.setVisibility(View.INVISIBLE);
				letter = arr_letter[position];
				listview_category.smoothScrollToPositionFromTop(position, 0, 200);
				page = 1;
				loadMoreData();
			}
		});

		listview_category_second.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
			}
		});

		// The (false, true) arguments pick the footer labels only, and the label's 20 matches
		// itemOfPage.
		ILoadingLayout endLabels = listview_category_second.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载20条");
		endLabels.setRefreshingLabel("正在加载");

		listview_category_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The refreshable ListView counts header views in its positions, so they are
				// subtracted. For example, with one header, tapping position 1 opens product 0.
				JXActionUtil.startProductDetailInfoActivity(mContext,
						list_productTemplate.get(position - listview_category_second.getRefreshableView().getHeaderViewsCount()).getProductID());
			}
		});

	}

	@Override
	public void initData() {
		initData01();
	}

	private void initData01() {
		ListProductByFristLetterGetRequest req = new ListProductByFristLetterGetRequest();
		req.setFirstLetter(letter);
		PageForm pageform = new PageForm();
		pageform.setPage(page);
		pageform.setSize(itemOfPage);
		req.setPageForm(pageform);

		getService().getListProductByFristLetter(req, new CallBack<ListProductGetResponse>() {

			@Override
			public void onSuccess(ListProductGetResponse t) {
				if (t.isSucc()) {
					if ( t.getListProductList()!= null) {
						// Appends without clearing and sets a new adapter on each success, then
						// advances page so the next pull-up asks for page 2.
						list_productTemplate.addAll(t.getListProductList());
						adapter_second = new ProductListListAdapter(list_productTemplate, mContext);
						listview_category_second.setAdapter(adapter_second);
						isloadData = true;
						++page;
						hideLoadingView();
						hideEmptyView();
					} else {
						hideLoadingView();
						showEmptyView();
						error_linear.setVisibility(View.VISIBLE);
						listview_category_second.setVisibility(View.INVISIBLE);
					}
				} else {
					hideLoadingView();
					showEmptyView();
					error_linear.setVisibility(View.VISIBLE);
					listview_category_second.setVisibility(View.INVISIBLE);
					Utils.showErrorMessage(mContext, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showEmptyView();
			}
		});
	}

	private void loadMoreData() {

		ListProductByFristLetterGetRequest req = new ListProductByFristLetterGetRequest();
		req.setFirstLetter(letter);
		PageForm pageform = new PageForm();
		pageform.setPage(page);
		pageform.setSize(itemOfPage);
		req.setPageForm(pageform);
		
		getService().getListProductByFristLetter(req, new CallBack<ListProductGetResponse>() {

			@Override
			public void onSuccess(ListProductGetResponse t) {
				loading_linear.setVisibility(View.INVISIBLE);

				if (t.isSucc() ) {
					if (t.getListProductList() != null) {
						// Page 1 means a new letter or a retry, so the previous items are cleared
						// before the new page is added.
						if (page == 1) {
							list_productTemplate.clear();
							listview_category_second.setVisibility(View.VISIBLE);
						}
						list_productTemplate.addAll(t.getListProductList());
						// the first load may have failed before the adapter was created
						if (adapter_second == null) {
							adapter_second = new ProductListListAdapter(list_productTemplate, mContext);
							listview_category_second.setAdapter(adapter_second);
						} else {
							adapter_second.notifyDataSetChanged();
						}
						// page advances only when products arrived. After pages 1 and 2 have
						// loaded, page is 3 and the next pull-up requests page 3.
						++page;
					} else {
						// With no product list, page is left unchanged. A later page gives a "no
						// more" toast, and the first page gives a "no data" message.
						if (page != 1)
							Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
						else {
							Utils.showErrorMessage(mContext, "暂无数据");
						}
					}
				} else {
					// A failed later page keeps the current list and shows the message. A failed
					// first page shows the error panel with its retry button.
					if (page != 1){
						Utils.showErrorMessage(mContext, t.getMessage());
					}else{
						error_linear.setVisibility(View.VISIBLE);
					}
				}
				// Called on every path, in both callbacks, to stop the footer's loading indicator.
				listview_category_second.onRefreshComplete();
			}

			@Override
			public void onError(WaspError error) {
				loading_linear.setVisibility(View.INVISIBLE);
				if(page!=1){
					Utils.showErrorMessage(mContext, "加载失败");
				}else{
					error_linear.setVisibility(View.VISIBLE);
				}
				listview_category_second.onRefreshComplete();
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the fragment becomes visible and no first load has succeeded yet.
		if (isVisibleToUser) {
			if(!isloadData) initData01();
		}
	}
}
