/*
 * Shows a paged list of ActivityFirstTemplate items in a pull-to-refresh list, fetched through
 * getService().getAcFristBaoList in pages of sumOfPage items. initData01 fetches the first page
 * the first time the fragment becomes visible. Pull-down calls loadFirstData, which fetches page 1
 * again and replaces the list, and pull-up calls loadMoreData, which appends the page held in
 * page. All three share list_template, adapter and page, and setData builds a new
 * GoodSellingAdapter over list_template. initView must run before any load, since the callbacks
 * use the list view and the dao that it sets up.
 */
package com.renvovia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.GoodSellingAdapter;
import com.renvovia.bean.DaoSession;
import com.renvovia.bean.PraiseDao;
import com.renvovia.db.DBUtil;
import com.renvovia.utils.DateStringFromNow;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.request.ActivityFirstRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.ActivityFirstGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class GoodSellingFragment extends JXBaseFragmentNew{
	private Context mContext;
	private GoodSellingAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	private View view;
	/**
	 * Next page number to request; it starts at 1 and goes up by one after each non-empty load,
	 * e.g. 2 after the first load and 3 after one successful pull-up.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request.
	 */
	private int sumOfPage = 5;
	/**
	 * Rows shown on screen; setData hands this list to the adapter, so later clear/addAll calls
	 * change what it shows once notifyDataSetChanged runs.
	 */
	private List<ActivityFirstTemplate> list_template;
	private String timerDifference;
	/**
	 * Time of the last non-empty pull-down, or of initView, shown as a relative time in the
	 * pull-down label.
	 */
	private Long currentTime;
	private DaoSession daoSession;
	private PraiseDao dao;
	/**
	 * Set only after a successful, non-empty load, so each later time the page becomes
	 * visible the load is tried again until data arrives.
	 */
	private boolean isloadData = false;
	private ArrayList list_image;
	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		// The inflater's context is kept for the adapter, the database session and the error
		// messages shown by the load callbacks.
		mContext = inflater.getContext();
		view = inflater.inflate(R.layout.good_selling, null);
		return view;
	}

	@Override
	public void initView() {
		// Opens the session whose PraiseDao is passed to every adapter built by setData;
		// onDestroyView hands it back to DBUtil.
		daoSession = DBUtil.getSession(mContext);
		dao = daoSession.getPraiseDao();
		currentTime = System.currentTimeMillis();
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.good_selling_listview);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadFirstData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMoreData();
					}
				});
		// Only the pull-up end is labelled here; the pull-down labels are set in loadFirstData on
		// each refresh so they show the time since the last update.
		ILoadingLayout endLabels = mPullToRefreshListView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载20条");
		endLabels.setRefreshingLabel("正在加载");
	}

	@Override
	public void initData() {
		
	}
	/**
	 * Fetches the page in page (1 on first use) and, if it is non-empty, builds the adapter over
	 * the response list and advances page. An empty list only shows a message and leaves
	 * isloadData false, so the next visibility tries again. A failed response or network error
	 * shows the empty view.
	 */
	private void initData01() {
		ActivityFirstRequest req = new ActivityFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(sumOfPage);
		req.setPageForm(pageForm);
		getService().getAcFristBaoList(req, new CallBack<ActivityFirstGetResponse>() {
			@Override
			public void onSuccess(ActivityFirstGetResponse response) {
				if (response.isSucc()) {
					list_template = response.getList();
					if (list_template.size() != 0) {
						setData(list_template);
						isloadData = true;
						page++;
					} else {
						Utils.showErrorMessage(mContext, "暂无数据");
					}
					hideLoadingView();
					hideEmptyView();
				} else {
					hideLoadingView();
					showEmptyView();
					Utils.showErrorMessage(mContext, response.getMessage());
				}
				
			}
			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showEmptyView();
			}
		});
	}

	private void loadFirstData() {
		
		ILoadingLayout startLabels = mPullToRefreshListView
				.getLoadingLayoutProxy(true, false);
		// The refreshing label shows the time since currentTime, which moves forward only when a
		// refresh returns items.
		timerDifference = DateStringFromNow.DateString(currentTime);
		startLabels.setRefreshingLabel("正在加载\n最后更新:" + timerDifference);
		startLabels.setReleaseLabel("放开刷新...");
		// A pull-down always fetches page 1, whatever pages were appended before; page is reset
		// only when that page replaces the list.
		ActivityFirstRequest req = new ActivityFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(1);
		pageForm.setSize(sumOfPage);
		req.setPageForm(pageForm);
		getService().getAcFristBaoList(req, new CallBack<ActivityFirstGetResponse>() {
			
			@Override
			public void onSuccess(ActivityFirstGetResponse response) {
				if (response.isSucc()) {
					page = 1;
					// the first load may have failed and left no list yet
					if (list_template == null) {
						list_template = new ArrayList<ActivityFirstTemplate>();
					}
					list_template.clear();
					list_template.addAll(response.getList());
					// Redraws the old adapter, which shares list_template, so stale rows disappear
					// even when the new page is empty.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// A non-empty page 1 sets page to 2 and replaces the adapter with a new one
					// over the same list.
					if (list_template != null && list_template.size() != 0) {
						isloadData = true;
						page++;
						currentTime = System.currentTimeMillis();
						setData(list_template);
					} else {
						Utils.showErrorMessage(mContext, "暂无更多");
					}
					hideLoadingView();
					hideEmptyView();
				} else {
					hideLoadingView();
					showEmptyView();
					Utils.showErrorMessage(mContext, response.getMessage());
				}
				// Ends the refresh spinner after either response branch; onError does the same.
				mPullToRefreshListView.onRefreshComplete();
				
				
			}

			@Override
			public void onError(WaspError error) {
				mPullToRefreshListView.onRefreshComplete();
				Utils.showErrorMessage(mContext, "加载失败");
			}
		});
		
	}

	/**
	 * Pull-up asks for the current page without resetting it; page advances only when items come
	 * back, so an empty or failed reply lets the same page be requested again.
	 */
	private void loadMoreData() {
		
		ActivityFirstRequest req = new ActivityFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(sumOfPage);
		req.setPageForm(pageForm);
		getService().getAcFristBaoList(req, new CallBack<ActivityFirstGetResponse>() {
			@Override
			public void onSuccess(ActivityFirstGetResponse response) {
				if (response.isSucc()) {
					if (response.getList() != null
							&& response.getList().size() != 0) {
						page++;
						// Appends to the list passed to the current adapter by setData, creating
						// both if none exists yet, then tells the adapter to redraw.
						if (list_template == null) {
							list_template = new ArrayList<ActivityFirstTemplate>();
						}
						list_template.addAll(response.getList());
						// adapter is null only when no earlier load showed items; setData then
						// creates it, so the notify below always has an adapter.
						if (adapter == null) {
							setData(list_template);
						}
						isloadData = true;
						adapter.notifyDataSetChanged();
					} else {
						Utils.showErrorMessage(mContext, "暂无更多");
					}
				} else {
					Utils.showErrorMessage(mContext, response.getMessage());
				}
				mPullToRefreshListView.onRefreshComplete();
			}
			
			@Override
			public void onError(WaspError error) {
				mPullToRefreshListView.onRefreshComplete();
				Utils.showErrorMessage(mContext, "加载失败");
			}
		});
		
	}

	/**
	 * Each call makes a new GoodSellingAdapter over the given list and the shared dao, and sets it
	 * on the list view.
	 */
	private void setData(List<ActivityFirstTemplate> list_data_template) {
		adapter = new GoodSellingAdapter(list_data_template, mContext, dao);
		mPullToRefreshListView.setAdapter(adapter);
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isloadData) {
			initData01();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dao != null) {
			DBUtil.closeDb(dao);
		}
	}
}
