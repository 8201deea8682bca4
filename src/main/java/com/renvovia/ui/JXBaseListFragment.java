/*
 * Base list fragment built on a pull-to-refresh list that works in both directions: pulling down
 * calls getFirstPage and pulling up calls getNextPage, both left to subclasses. It inflates its
 * own layout and runs its private initView and initData instead of the parent's onCreateView. It
 * switches between four exclusive states (loading, error empty, order empty, content) by setting
 * visibilities. getFirstPage runs on every onResume, so the first page reloads whenever the
 * fragment comes back to the front.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.toolbox.JXActionUtil;

/**
 * ListView<br>
 * @param <T>
 * 列表功能父类
 */
public abstract class JXBaseListFragment<T> extends JXBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {


		// Only common_list is inflated, and the parent's onCreateView is never called.
		root = inflater.inflate(R.layout.common_list, container,false);
		initView();
		initData();
		return root;
	}

	PullToRefreshListView pull_refresh_list;
	ListView listView;
	
	@Override
	public void onResume() {
		// Runs before super.onResume and on every resume, including the first one right after
		// onCreateView.
		getFirstPage();
		super.onResume();
	}

	View loading_view;
	View empty_view;
	Button retry;
	 private View order_empty_view;
	JXBaseAdapter<T> adapter;

	private void initData() {
		// The subclass adapter must be ready here, because it is set on the list before any page
		// loads.
		adapter = initAdapter();

		listView.setAdapter(adapter);

	}

	private void initView() {
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables both pull gestures, which the listener below maps to first and next page.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pull_refresh_list.getRefreshableView();

		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getNextPage();
			}
		});
		empty_view = findViewById(R.id.jx_empty_view);
		loading_view = findViewById(R.id.jx_loading_view);
		
		retry = (Button) findViewById(R.id.empty_retry_bt);
		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry switches to loading, then refetches from the first page.
				showLoadingView();
				getFirstPage();
			}
		});
		
		//没有订单时的view
		order_empty_view = findViewById(R.id.order_empty_view);
		Button order_bt_go = (Button) findViewById(R.id.order_bt_go);
		order_bt_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JXActionUtil.startHomeActivity(getActivity(), HomeActivity.HOMEPAGE);
			}
		});
	}
	void showLoadingView() {
		empty_view.setVisibility(View.GONE);
		pull_refresh_list.setVisibility(View.GONE);
		loading_view.setVisibility(View.VISIBLE);
	}

	void showEmptyView() {
		loading_view.setVisibility(View.GONE);
		pull_refresh_list.setVisibility(View.GONE);
		empty_view.setVisibility(View.VISIBLE);
	}
	/**
	 * The content state hides all three overlays, including the order-empty view.
	 */
	void showContentView(){
		loading_view.setVisibility(View.GONE);
		empty_view.setVisibility(View.GONE);
		order_empty_view.setVisibility(View.GONE);
		pull_refresh_list.setVisibility(View.VISIBLE);
	}
	 void showOrderEmptyView(){
		 order_empty_view.setVisibility(View.VISIBLE);
		 loading_view.setVisibility(View.GONE);
		 empty_view.setVisibility(View.GONE);
		 pull_refresh_list.setVisibility(View.GONE);
	 }
	public abstract JXBaseAdapter<T> initAdapter();
	
	/**
	 * Subclasses fetch the data and pick the matching show method when it arrives.
	 */
	abstract void getFirstPage();
	abstract void getNextPage();
	
}
