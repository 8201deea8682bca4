/*
 * Shows one category's headline entries as a pull-to-refresh list, with an auto-rotating image
 * banner as the list header. When the tab becomes visible, setUserVisibleHint runs the first load
 * (initData01). After that, pull-down runs loadfirtPage and pull-up runs loadMoreData. All three
 * fill the shared row list and banner list and move the page counter. setBlistDataAdapter builds
 * one banner image and one dot per banner entry, and a background timer advances currPage, which
 * the main-thread handler applies to the pager. Tapping a row or banner opens its detail screen;
 * when that screen returns OK with a headId, the matching rows' flower count goes up by one.
 */
package com.renvovia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.HealthHeaderlinesListviewAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.DateStringFromNow;
import com.renvovia.utils.Utils;
import com.renvovia.view.MyLayout;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.request.HeadFirstRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.HeadLineFirstResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HealthHeadFragmentChild extends JXBaseFragmentNew {
	MyPagerAdapter myPagerAdapter;
	private View view;
	private Bundle bundle;
	private ViewPager viewpager;
	private LinearLayout point_linear;
	LinearLayout.LayoutParams params_point;
	ArrayList<ImageView> imageSource;
	Handler handler;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView header_view;
	private View healthlines_header;
	private TextView health_lines_header_text;
	/**
	 * Banner entries. MyPagerAdapter.getCount reads this list, so it must hold the same entries,
	 * in the same order, that imageSource was built from.
	 */
	private List<HeadLinesFirstTemplate> blist_headLinesFirstTemplate = new ArrayList<HeadLinesFirstTemplate>();
	/**
	 * Row entries for the list. The code changes this list in place and then calls
	 * notifyDataSetChanged rather than handing the adapter a new list.
	 */
	private List<HeadLinesFirstTemplate> list_headLinesFirstTemplate = new ArrayList<HeadLinesFirstTemplate>();
	private HealthHeaderlinesListviewAdapter adapter;
	/**
	 * Next page number to request, starting at 1. It goes up only after a load returns rows.
	 */
	private int page = 1;
	/**
	 * Page size, matching the "20 more" pull-up label set in initView.
	 */
	private int page_item = 20;
	private int categoryID = 1;
	private long currentTime;
	/**
	 * Banner index that the handler shows next. Both the timer thread and the page listener write
	 * it.
	 */
	private int currPage = 0;
	private int oldPage = 0;
	private boolean isFirst = true;
	private String timeDifference;
	private boolean isloadData = false;
	/**
	 * Request code for the detail screen, checked in onActivityResult.
	 */
	public static int HEALTHHEADDETAIL_RESQUEST = 1;
	private Context mContext;
	private ScheduledExecutorService scheduled;

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		// The handler is built on the thread that calls getCustomView, so the timer's messages run
		// there and may touch viewpager. The message content is ignored; only currPage matters.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				viewpager.setCurrentItem(currPage);
			}
		};
		mContext = inflater.getContext();
		view = inflater.inflate(R.layout.health_header_item, null);
		bundle = this.getArguments();
		// getInt returns 0 when the key is absent, so a missing category and category 0 both
		// become 1.
		categoryID = bundle.getInt("categoryID");
		if (categoryID == 0) {
			categoryID = 1;
		}
		return view;
	}

	@Override
	public void initView() {
		currentTime = System.currentTimeMillis();
		// Size and margins shared by every banner dot created in setBlistDataAdapter.
		params_point = new LinearLayout.LayoutParams(15, 15);
		params_point.setMargins(20, 28, 0, 0);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.health_headers_listview);
		header_view = mPullToRefreshListView.getRefreshableView();
		healthlines_header = LayoutInflater.from(mContext).inflate(
				R.layout.healthlines_header_viewpager, null);
		viewpager = (ViewPager) healthlines_header
				.findViewById(R.id.healthlines_viewpager);
		MyLayout myRelative = (MyLayout) healthlines_header
				.findViewById(R.id.my_relative);
		myRelative.setChild_viewpager(viewpager);
		point_linear = (LinearLayout) healthlines_header
				.findViewById(R.id.point_linear);
		health_lines_header_text = (TextView) healthlines_header
				.findViewById(R.id.health_lines_header_text);
		// The banner is added as a list header before any adapter is set, which older ListView
		// versions require.
		header_view.addHeaderView(healthlines_header);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadfirtPage();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMoreData();
					}
				});
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position counts header views, including the banner header. With one
						// header, position 1 maps to row 0; a tap on the header gives a negative
						// index and is ignored.
						int index = position
								- ((ListView) mPullToRefreshListView
										.getRefreshableView())
										.getHeaderViewsCount();
						if (index < 0 || index >= list_headLinesFirstTemplate.size()) {
							return;
						}
						HeadLinesFirstTemplate template = list_headLinesFirstTemplate
								.get(index);
						JXActionUtil.startHealthHeadLinesDetailActivityForResult(
								mContext,
								template.getHeadID(),
								HEALTHHEADDETAIL_RESQUEST);
					}
				});
		// Labels for the pull-up (end) loading view only; the pull-down labels are set on each
		// refresh in loadfirtPage.
		ILoadingLayout endLabels = mPullToRefreshListView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载20条");
		endLabels.setRefreshingLabel("正在加载");
	}

	@Override
	public void initData() {

	}

	/**
	 * isloadData is set before the request is sent, so setUserVisibleHint will not start a second
	 * first load while this one is in flight.
	 */
	private void initData01() {
		isloadData = true;
		HeadFirstRequest req = new HeadFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req, new CallBack<HeadLineFirstResponse>() {
			@Override
			public void onSuccess(HeadLineFirstResponse t) {
				if (t.isSucc()) {
					hideLoadingView();
					hideEmptyView();
					if (t.getList() != null && t.getList().size() != 0) {
						list_headLinesFirstTemplate.addAll(t.getList());
						// Builds a new row adapter each time rows arrive. The other load paths
						// then only notify it.
						setlistDataAdapter(list_headLinesFirstTemplate);
						isloadData = true;
						// The page number goes up only when the list part had rows.
						page++;
					} else {
						isloadData = false;
						Utils.showErrorMessage(mContext, "暂无数据");
					}
					// Banners are replaced only when the response has some; otherwise the current
					// banners stay.
					if (t.getBlist() != null && t.getBlist().size() != 0) {
						blist_headLinesFirstTemplate.clear();
						blist_headLinesFirstTemplate.addAll(t.getBlist());
						setBlistDataAdapter(blist_headLinesFirstTemplate);
					}
				} else {
					isloadData = false;
					hideLoadingView();
					showEmptyView();
					Utils.showErrorMessage(mContext, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				isloadData = false;
				hideLoadingView();
				showEmptyView();
			}
		});
	}

	/**
	 * 适配器设置
	 * 
	 * @param listDataAdapter_headLinesFirstTemplate
	 */
	private void setlistDataAdapter(
			List<HeadLinesFirstTemplate> listDataAdapter_headLinesFirstTemplate) {
		// Every later notifyDataSetChanged call in this class goes to the adapter created here.
		adapter = new HealthHeaderlinesListviewAdapter(mContext,
				listDataAdapter_headLinesFirstTemplate);// 适配器初始化
		mPullToRefreshListView.setAdapter(adapter);
	}

	/**
	 * 重新加载第一页
	 */
	private void loadfirtPage() {
		ILoadingLayout startLabels = mPullToRefreshListView
				.getLoadingLayoutProxy(true, false);
		// The label shows the time since the last successful refresh, which is stored in
		// currentTime.
		timeDifference = DateStringFromNow.DateString(currentTime);
		startLabels.setRefreshingLabel("正在加载" + "\n" + "最后更新:" + timeDifference);
		startLabels.setReleaseLabel("放开刷新...");
		// Pull-down starts from the first page. After a successful refresh page is 2, so the next
		// pull-up asks for page 2; otherwise it keeps the page of the rows still shown.
		HeadFirstRequest req = new HeadFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req, new CallBack<HeadLineFirstResponse>() {
					@Override
					public void onSuccess(HeadLineFirstResponse t) {
						if (t.isSucc()) {

							if (t.getList() != null && t.getList().size() != 0) {
								// Both lists are cleared only after new rows arrive, so an empty
								// response keeps the rows already shown. If blist is null, the
								// banner list stays empty and the rebuild below shows no banners.
								blist_headLinesFirstTemplate.clear();
								list_headLinesFirstTemplate.clear();
								list_headLinesFirstTemplate.addAll(t.getList());
								if (t.getBlist() != null) {
									blist_headLinesFirstTemplate.addAll(t
											.getBlist());
								}
								// The adapter is still null when the first load returned no rows.
								if (adapter == null) {
									setlistDataAdapter(list_headLinesFirstTemplate);
								} else {
									adapter.notifyDataSetChanged();
								}
								if (isFirst) {
									isFirst = false;
								}
								setBlistDataAdapter(blist_headLinesFirstTemplate);
								page = 2;
								// Restarts the "last updated" clock from this refresh.
								currentTime = System.currentTimeMillis();
							} else {
								Utils.showErrorMessage(mContext, "暂无更新");
							}
						} else {
							Utils.showErrorMessage(mContext, t.getMessage());
						}
						// Every success branch and the error branch end the refresh, so the pull
						// spinner always stops.
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onError(WaspError error) {
						Utils.showErrorMessage(mContext, "加载失败");
						mPullToRefreshListView.onRefreshComplete();
					}
				});
	}

	/**
	 * 获取listview更多数据
	 */
	private void loadMoreData() {
		HeadFirstRequest req = new HeadFirstRequest();
		PageForm pageForm = new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req, new CallBack<HeadLineFirstResponse>() {
					@Override
					public void onSuccess(HeadLineFirstResponse t) {
						if (t.isSucc()) {
							if (t.getList() != null && t.getList().size() != 0) {
								// Appends below the existing rows, then raises page so the next
								// pull-up asks for the following page.
								list_headLinesFirstTemplate.addAll(t.getList());
								page++;
								adapter.notifyDataSetChanged();
							} else {
								Utils.showErrorMessage(mContext, "暂无更多");
							}
						} else {
							Utils.showErrorMessage(mContext, t.getMessage());
						}
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onError(WaspError error) {
						Utils.showErrorMessage(mContext, "加载失败");
						mPullToRefreshListView.onRefreshComplete();
					}
				});
	}

	/**
	 * viewpager适配器设置
	 */
	private void setBlistDataAdapter(
			final List<HeadLinesFirstTemplate> blist_headLinesFirstTemplate) {
		// Once a banner set has been built, each rebuild throws away the old dot views so the
		// dots are not added twice.
		if (imageSource != null) {
			imageSource.clear();
			point_linear.removeAllViews();
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// A new list is built on each rebuild: one full-size image per banner entry, at the same
		// index as its dot.
		imageSource = new ArrayList<ImageView>();
		for (int i = 0; i < blist_headLinesFirstTemplate.size(); i++) {
			ImageView pointView = new ImageView(mContext);
			pointView.setLayoutParams(params_point);
			// The first dot is highlighted and the first title shown, matching the pager's
			// starting page 0.
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.points_highlight);
				health_lines_header_text
						.setText(blist_headLinesFirstTemplate.get(0).getTitle());
			} else {
				pointView.setBackgroundResource(R.drawable.points);
			}
			point_linear.addView(pointView);
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(params);
			// Each click listener captures its own entry, so each image opens its own detail
			// screen.
			final HeadLinesFirstTemplate template = blist_headLinesFirstTemplate
					.get(i);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JXActionUtil.startHealthHeadLinesDetailActivityForResult(
							mContext,
							template.getHeadID(),
							HEALTHHEADDETAIL_RESQUEST);
				}
			});
			// The same drawable is shown while the image loads and when it fails.
			Glide.with(mContext)
			.load(blist_headLinesFirstTemplate.get(i).getPicture())
			.placeholder(R.drawable.find_above_position)
			.error(R.drawable.find_above_position)
			.into(image);
			imageSource.add(image);
		}
		// With one banner the dots are hidden. INVISIBLE keeps their space in the layout. Zero or
		// several banners leave them visible.
		if (blist_headLinesFirstTemplate.size() == 1) {
			point_linear.setVisibility(View.INVISIBLE);
		} else {
			point_linear.setVisibility(View.VISIBLE);
		}
		// Only the first build creates the pager adapter, the page listener and the timer, so at
		// most one timer runs. Later builds only refresh the pager and reset the indices.
		if (myPagerAdapter != null) {
			myPagerAdapter.notifyDataSetChanged();
			currPage = 0;
			// oldPage is set to 0 so the next page change dims dot 0, which the rebuild has just
			// highlighted.
			oldPage = currPage;
		} else {
			myPagerAdapter = new MyPagerAdapter();
			viewpager.setAdapter(myPagerAdapter);
			MyPageChangeListener listener = new MyPageChangeListener();
			viewpager.setOnPageChangeListener(listener);
			scheduled = Executors
					.newSingleThreadScheduledExecutor();
			ViewPagerTask pagerTask = new ViewPagerTask();
			// The first advance comes 2 seconds after scheduling, then one every 4 seconds.
			scheduled.scheduleAtFixedRate(pagerTask, 2, 4, TimeUnit.SECONDS);
		}
	}

	/**
	 * viewpager适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return blist_headLinesFirstTemplate.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's ImageView itself, so the pager matches pages by
			// identity.
			return view == object;
		}

		/**
		 * 销毁子view对象
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * 将子view添加到容器中
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView instance is reused each time a page is built. destroyItem removes
			// it from the container so it can be added again later.
			container.addView(imageSource.get(position));
			return imageSource.get(position);
		}

	}

	/**
	 * viewpager自动轮播
	 */
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Wraps the banner index. With 3 banners it goes 0, 1, 2, 0. It skips the turn
			// while blist_headLinesFirstTemplate is empty.
			int size = blist_headLinesFirstTemplate.size();
			if (size == 0) {
				return;
			}
			currPage = (currPage + 1) % size;
			// Hands the new index to the handler, because the pager may only be changed from its
			// own thread.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only when the tab becomes visible. isloadData is set while the first load runs and
		// stays set only once a non-empty list arrives, so an empty or failed first load runs again
		// the next time the tab is shown.
		if (isVisibleToUser && !isloadData) {
			initData01();
		}
	}

	/**
	 * viewpager每页切换的动作
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/** 滑动状态改变时调用 **/
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/** 当前页面被滑动时调用 **/
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/** 当新的页面被选中时调用 **/
		@Override
		public void onPageSelected(int position) {
			// Highlights the dot of the new page and dims the dot of the previous one. For
			// example, moving from page 1 to page 2 lights dot 2 and dims dot 1, then shows banner
			// 2's title.
			point_linear.getChildAt(position).setBackgroundResource(
					R.drawable.points_highlight);
			point_linear.getChildAt(oldPage).setBackgroundResource(
					R.drawable.points);
			health_lines_header_text
					.setText(blist_headLinesFirstTemplate.get(position)
							.getTitle());
			oldPage = position;
			// Syncs currPage so auto-rotation continues from a page the user swiped to by hand.
			currPage = position;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// scheduled is still null if no banners were ever built. shutdownNow stops the rotation
		// task.
		if (scheduled != null) {
			scheduled.shutdownNow();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == HEALTHHEADDETAIL_RESQUEST
				&& resultCode == Activity.RESULT_OK) {
			// A result with no headId extra gives 0.
			int headId_data = data.getIntExtra("headId", 0);
			// The loop does not stop at the first match, so every row with the returned headId
			// gets one more flower, and each match triggers a redraw.
			for (int i = 0; i < list_headLinesFirstTemplate.size(); i++) {
				HeadLinesFirstTemplate template_result = list_headLinesFirstTemplate
						.get(i);
				int headId_result = template_result.getHeadID();
				if (headId_result == headId_data) {
					int flower = template_result.getFlower();
					template_result.setFlower(flower + 1);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
