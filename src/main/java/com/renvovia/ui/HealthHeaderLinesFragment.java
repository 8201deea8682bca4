/*
 * Shows a pull-to-refresh list of headline rows for one category, with a banner carousel above it
 * that has dot indicators and turns to the next banner every 4 seconds. All loads go through
 * getService().getFirstHeadList. The first load happens in initData01 when the tab first becomes
 * visible. A pull-down replaces both lists, and a pull-up appends the next page. The two list
 * fields are handed to the adapters, then mutated in place before notifyDataSetChanged is called.
 * getCustomView must run before initView, and initView before any load, because the loads use the
 * views and context that those two methods set. onActivityResult bumps the flower count of the row
 * whose head id comes back and records a Praise row if none exists yet.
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
import android.util.Log;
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
import com.renvovia.bean.DaoSession;
import com.renvovia.bean.Praise;
import com.renvovia.bean.PraiseDao;
import com.renvovia.db.DBUtil;
import com.renvovia.toolbox.Device;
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

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HealthHeaderLinesFragment extends JXBaseFragmentNew {
	
	
	private Context mContext;
	private View view;
	private PullToRefreshListView  mPullToRefreshListView;
	private HealthHeaderlinesListviewAdapter adapter;//健康圈ListView的适配器
	private View healthlines_header;
	private ViewPager viewpager;
	private TextView health_lines_header_text;//健康圈顶部的viewpager中的textview
	private LinearLayout point_linear;//默认显示的点
	LinearLayout.LayoutParams params_point;//viewpager中点的布局参数
	
	
	private Bundle bundle;//传递过来的数据
	/**
	 * Defaults to 1, and getCustomView also maps a missing or zero "categoryID" argument (getInt
	 * yields 0) to 1.
	 */
	private int categoryID=1;//分类ID
	
	ArrayList<ImageView> imageSource;
	
	//动态字段
	public List<String> urls;
	/**
	 * Banner items behind the ViewPager; MyPagerAdapter.getCount and ViewPagerTask read its size,
	 * so it must stay the same length as imageSource.
	 */
	private List<HeadLinesFirstTemplate> blist_headLinesFirstTemplate=new ArrayList<>();
	/**
	 * Row data for the list; click positions map into it after the header views are subtracted.
	 */
	private List<HeadLinesFirstTemplate> list_headLinesFirstTemplate=new ArrayList<>();
	MyPagerAdapter myPagerAdapter;
	private ScheduledExecutorService scheduled;
	/**
	 * Next page to request. For example, the first load sends page 1 and leaves 2, and a pull-up
	 * then sends 2 and leaves 3.
	 */
	private int page=1;
	private int page_item=20;
	
	private ListView header_view;
	/**
	 * Target page for the auto-advance timer, also synced from swipes in onPageSelected.
	 */
	private int currPage=0;//当前图片的下标
	/**
	 * Index of the dot currently highlighted, which is dimmed when another page is selected.
	 */
	private int oldPage=0;//老的图片的下标
	
	private long currentTime;//当前的时间
	private String timeDifference;//刷新的时间
	private boolean isFirst=true;//标示是不是第一个进来
	/**
	 * Set before a request starts and cleared on failure, so setUserVisibleHint does not start a
	 * second first-page load.
	 */
	private boolean isloadData=false;//是否加载过数据
	boolean misScrolled=false;
	
	private int detail_requestcode=1;
	private PraiseDao dao;
	private DaoSession daoSession;
	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		
		mContext=inflater.getContext();
		view=inflater.inflate(R.layout.health_headerlines_item,null);
		bundle=getArguments();//取到categoryId的数据
		// A zero here comes from an absent key or an explicit 0, and either becomes category 1
		// below.
		categoryID=bundle.getInt("categoryID");
		if (categoryID==0) {
			categoryID=1;
		}
		return view;
	}

	@Override
	public void initView() {
		daoSession = DBUtil.getSession(mContext);
		dao = daoSession.getPraiseDao();
		currentTime=System.currentTimeMillis();
		// One 15x15 pixel layout with margins, shared by every indicator dot.
		params_point=new LinearLayout.LayoutParams(15, 15);
		params_point.setMargins(20, 28, 0, 0);
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.health_headers_listview);
		// The banner is added as a header of this inner ListView, which shifts every item click
		// position by the header count.
		header_view=mPullToRefreshListView.getRefreshableView();
		
		healthlines_header=LayoutInflater.from(mContext).inflate(R.layout.healthlines_header_viewpager, null);
		viewpager=(ViewPager) healthlines_header.findViewById(R.id.healthlines_viewpager);
		MyLayout myRelative=(MyLayout) healthlines_header.findViewById(R.id.my_relative);
		myRelative.setChild_viewpager(viewpager);
		point_linear=(LinearLayout) healthlines_header.findViewById(R.id.point_linear);
		health_lines_header_text=(TextView) healthlines_header.findViewById(R.id.health_lines_header_text);
		//加入ListView的头！
		header_view.addHeaderView(healthlines_header);
			
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//下拉头
				loadfirtPage();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				 loadMoreData();
			}
		});
		//ListList每一项的监听
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// With one header, position 0 is the banner and gives -1, so it is ignored;
				// position 1 maps to row 0.
				int index=position-((ListView)mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
				//点击头部或底部时不跳转
				if (index<0||index>=list_headLinesFirstTemplate.size()) {
					return;
				}
				HeadLinesFirstTemplate template=list_headLinesFirstTemplate.get(index);
				JXActionUtil.startHealthHeadLinesDetailActivityForResult(mContext, template.getHeadID(),detail_requestcode);
			}
		});
		// The flags (false, true) select only the pull-up footer labels; loadfirtPage sets the
		// pull-down labels separately.
		ILoadingLayout endLabels  =mPullToRefreshListView.getLoadingLayoutProxy(false,true);
		endLabels.setPullLabel("上拉加载20条");//上拉加载的文本描述
		endLabels.setRefreshingLabel("正在加载");

	}

	/**
	 * Left empty because loading is driven by setUserVisibleHint instead.
	 */
	@Override
	public void initData() {
			
		}

	
	private void initData01() {
		isloadData=true;
		HeadFirstRequest req= new HeadFirstRequest();
		PageForm pageForm=new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req,new CallBack<HeadLineFirstResponse>() {
			@Override
			public void onSuccess(HeadLineFirstResponse t) {
				if (t.isSucc()) {
					hideLoadingView();
					hideEmptyView();
					// An empty row list only shows a message, but the banner list below is still
					// applied and the page still advances.
					if (t.getList()==null||t.getList().size()==0) {
						Utils.showErrorMessage(mContext, "暂无数据");
					}else{
						list_headLinesFirstTemplate.addAll(t.getList());
						// Builds a new adapter on every successful first load rather than
						// notifying an existing one.
						setlistDataAdapter(list_headLinesFirstTemplate);
						isloadData=true;
					}
					if (t.getBlist()!=null&&t.getBlist().size()!=0) {
						blist_headLinesFirstTemplate.addAll(t.getBlist());
						setBlistDataAdapter(blist_headLinesFirstTemplate);
					}
					// Advances even when no rows came back, so the next pull-up asks for the
					// following page.
					page++;
					
				}else {
					isloadData=false;
					hideLoadingView();
					showEmptyView();
					Utils.showErrorMessage(mContext, t.getMessage());
				}
			}
			@Override
			public void onError(WaspError error) {
				isloadData=false;
				hideLoadingView();
				showEmptyView();
			}

		});
	
	}
	
	/**
	 * 设置列表的适配器
	 * @param listDataAdapter_headLinesFirstTemplate
	 */
	private void setlistDataAdapter(List<HeadLinesFirstTemplate> listDataAdapter_headLinesFirstTemplate) {
		// Each call replaces the adapter and binds it to the list passed in, which is always the
		// shared row field here.
		adapter = new HealthHeaderlinesListviewAdapter(mContext, listDataAdapter_headLinesFirstTemplate);
		mPullToRefreshListView.setAdapter(adapter);
	}
	
	/**
	 * 加载第一页数据
	 */
	private void loadfirtPage() {
		ILoadingLayout startLabels = mPullToRefreshListView.getLoadingLayoutProxy(true,false);
		// The label shows the time since currentTime, which only a successful refresh updates.
		timeDifference=DateStringFromNow.DateString(currentTime);
		startLabels.setRefreshingLabel("正在加载\n最后更新:"+timeDifference);
		startLabels.setReleaseLabel("放开刷新...");//下拉刷新的文本描述

		// A pull-down starts over. On success page becomes 2, so the next pull-up requests the
		// second page; otherwise it keeps the page of the rows still shown.
		HeadFirstRequest req= new HeadFirstRequest();
		PageForm pageForm=new PageForm();
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req,new CallBack<HeadLineFirstResponse>() {
			@Override
			public void onSuccess(HeadLineFirstResponse t) {
				if (t.isSucc()) {
					if (t.getList()==null||t.getList().size()==0) {
						Utils.showErrorMessage(mContext,"暂无更新");
					}else{
						// Both lists are cleared only when new rows arrive, so an empty response
						// keeps the rows already shown.
						blist_headLinesFirstTemplate.clear();
						list_headLinesFirstTemplate.clear();
						list_headLinesFirstTemplate.addAll(t.getList());
						if (t.getBlist()!=null) {
							blist_headLinesFirstTemplate.addAll(t.getBlist());
						}
						// Covers a pull-down that happens before the first load has created the
						// adapter.
						if (adapter==null) {
							setlistDataAdapter(list_headLinesFirstTemplate);
						}else{
							adapter.notifyDataSetChanged();
						}
						if(isFirst){
							isFirst=false;
						}
						// The banner is rebuilt even if the new blist is empty; that leaves no
						// dots and a page count of 0.
						setBlistDataAdapter(blist_headLinesFirstTemplate);
						page=2;
						currentTime=System.currentTimeMillis();
					}
				}else{
					Utils.showErrorMessage(mContext, t.getMessage());
				}
				//关闭下拉刷新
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
	 * 加载更多
	 */
	private void loadMoreData() {
		HeadFirstRequest req= new HeadFirstRequest();
		PageForm pageForm=new PageForm();
		pageForm.setPage(page);
		pageForm.setSize(page_item);
		req.setCategoryID(categoryID);
		req.setPageForm(pageForm);
		getService().getFirstHeadList(req,new CallBack<HeadLineFirstResponse>() {
			@Override
			public void onSuccess(HeadLineFirstResponse t) {
				if (t.isSucc()) {
					if (t.getList()==null||t.getList().size()==0) {
						Utils.showErrorMessage(mContext,"暂无更多");
					}else{
						list_headLinesFirstTemplate.addAll(t.getList());
						// Only a page that returned rows advances the counter, so an empty page is
						// requested again on the next pull-up.
						page++;
						if (adapter==null) {
							setlistDataAdapter(list_headLinesFirstTemplate);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					
					Utils.showErrorMessage(mContext, t.getMessage());	
				}
				//关闭上拉加载
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(mContext,"加载失败");
				mPullToRefreshListView.onRefreshComplete();
			}

		});
	}

	
	/**
	 * ViewPagerTask runs on the scheduler thread, so it posts a message and this handler moves the
	 * pager on the looper of the thread that created the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewpager.setCurrentItem(currPage);//切换到第几页
		}
	};
	/**
	 * Blist的Adapter
	 * @param blist_headLinesFirstTemplate
	 */
	private void setBlistDataAdapter(final List<HeadLinesFirstTemplate> blist_headLinesFirstTemplate) {
		// Once the pager adapter exists, each refresh clears the old dots and images before
		// rebuilding them.
		if (myPagerAdapter!=null) {
			// Only needed on rebuilds; the first call has no dots and no imageSource yet.
			imageSource.clear();
			point_linear.removeAllViews();//增加多次刷新  Blist有可能多次添加  先清空
		}
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// A fresh list replaces the field; MyPagerAdapter reads the field, so it picks up the new
		// images on notifyDataSetChanged.
		imageSource=new ArrayList<ImageView>();
		for (int i = 0; i < blist_headLinesFirstTemplate.size(); i++) {
			ImageView pointView=new ImageView(mContext);
			pointView.setLayoutParams(params_point);//设置点的宽高
			// The first dot starts highlighted and the header title shows the first banner's
			// title, matching page 0.
			if (i==0) {
				pointView.setBackgroundResource(R.drawable.points_highlight);
				health_lines_header_text.setText(blist_headLinesFirstTemplate.get(0).getTitle());
			}else{
				pointView.setBackgroundResource(R.drawable.points);
			}
			point_linear.addView(pointView);
			 ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(params);
			  final HeadLinesFirstTemplate  template=blist_headLinesFirstTemplate.get(i);
			  // Each image captures its own template, so a tap opens the detail screen for that
			  // banner's head id.
			  image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JXActionUtil.startHealthHeadLinesDetailActivityForResult(mContext,template.getHeadID(),detail_requestcode);
				}
			  });
			  // The same drawable serves as placeholder and error image while or if the picture
			  // fails to load.
			  Glide.with(mContext).load(blist_headLinesFirstTemplate.get(i).getPicture()).placeholder(R.drawable.find_above_position).error(R.drawable.find_above_position).into(image);			imageSource.add(image);   
		}
		if (myPagerAdapter!=null) {
			myPagerAdapter.notifyDataSetChanged();
			// Resets the indices so the next timer tick goes to page 1 and the next selection dims
			// dot 0.
			currPage=0;
			oldPage=0;
		}else{
			 myPagerAdapter = new MyPagerAdapter();
			viewpager.setAdapter(myPagerAdapter);
		 	
			// 监听事件
			MyPageChangeListener listener = new MyPageChangeListener();
			viewpager.setOnPageChangeListener(listener);
			// 定时切换图片
			scheduled = Executors.newSingleThreadScheduledExecutor();
			ViewPagerTask pagerTask = new ViewPagerTask();
			scheduled.scheduleAtFixedRate(pagerTask, 2, 4, TimeUnit.SECONDS);
		}
	}

	/**
	 * 每4s切换到下一张图片
	 */
	private class ViewPagerTask implements Runnable{
		@Override
		public void run() {
			int size=blist_headLinesFirstTemplate.size();
			// Skips ticks while there are no banners, which also avoids a modulo by zero.
			if (size==0) {
				return;
			}
			// Wraps around; with 3 banners the pages cycle 0, 1, 2, 0.
			currPage=(currPage+1)%size;
			handler.sendEmptyMessage(0);//发送消息
		}
	}
	/**
	 * PageAdapter
	 *
	 */
	private class MyPagerAdapter extends PagerAdapter{

			@Override
			public int getCount() {
				return blist_headLinesFirstTemplate.size();
			}
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; the ImageView stays in imageSource and is re-added by
				// instantiateItem.
				container.removeView((View) object);
				//回收页卡
		}
			@Override
			public Object instantiateItem(ViewGroup container, int positions) {
				// Adds the pre-built ImageView for this position and returns it as the key, which
				// is why isViewFromObject compares by identity.
				container.addView(imageSource.get(positions));
				return imageSource.get(positions);
			}
		}
	
	/**
	 * pageListener
	 * 
	 *
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}
		@Override
		public void onPageSelected(int position) {
			Log.i("PageSelected", ""+position);
			// Highlights the new dot and dims the old one; going from 2 to 0 lights dot 0 and dims
			// dot 2.
			point_linear.getChildAt(position).setBackgroundResource(R.drawable.points_highlight);
			point_linear.getChildAt(oldPage).setBackgroundResource(R.drawable.points);
			//健康圈头部的text在这里发生改变！在viewpager滑动的时候！
			health_lines_header_text.setText(blist_headLinesFirstTemplate.get(position).getTitle());
			// Updating currPage as well lets the timer continue from the page the user swiped to.
			oldPage = position;
			currPage = position;
			
		}
	}

	/**
	 * 当此组件被隐藏和显示的时候的生命周期
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads the first page the first time the tab becomes visible. isloadData is set when the
		// request starts and cleared if it fails, so only a failed load is retried the next time the tab is shown.
		if (isVisibleToUser&&!isloadData) {
			initData01();
		}
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Praise DAO is released together with the view; onActivityResult uses it afterwards
		// only if the fragment is still alive.
		if (dao!=null) {
			DBUtil.closeDb(dao);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduled!=null) {
			// Stops the auto-advance timer, and the next line drops any page-change messages
			// already queued.
			scheduled.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==detail_requestcode&&resultCode==Activity.RESULT_OK) {
			// Defaults to 0 when the result carries no "headId".
			int headId_data=data.getIntExtra("headId", 0);
			
			for (int i = 0; i < list_headLinesFirstTemplate.size(); i++) {
				HeadLinesFirstTemplate template_result=list_headLinesFirstTemplate.get(i);
				int headId_result=template_result.getHeadID();
				if (headId_result==headId_data) {
					int flower=template_result.getFlower();
					// The loop does not break, so every row with this head id gets its count
					// raised by one.
					template_result.setFlower(flower+1);
					//----添加到点赞数据库
					QueryBuilder<Praise> builder = dao.queryBuilder();
					QueryBuilder<Praise> builderCount = builder.where(
							PraiseDao.Properties.PostId.eq(String.valueOf(headId_result)));
					// A Praise row is inserted only when none exists for this post id, but the
					// on-screen flower count rises on every matching result.
					if (builderCount.count()==0) {
					// Keyed by the head id as a string, with the device UUID and the current time
					// in milliseconds.
					Praise praise = new Praise(null, String.valueOf(headId_result), 0, Device.getUUID(mContext), null,
							System.currentTimeMillis());
					dao.insert(praise);
					}
					adapter.notifyDataSetChanged();
				}
			}
			
		}
	}

}
