/*
 * Shows a channel page: an auto-rotating banner, a grid of templates, a horizontal strip of child
 * channels and a two-column product list that loads more on scroll. One request for the channel id
 * from the Intent fills all four sections and selects the first template and its first child by
 * default. Clicking a grid cell swaps the child strip, and clicking a child swaps the product
 * list. Products already fetched per child channel are kept in listMap, keyed by the channel id as
 * a string, and page holds the next page number to request. Analytics events are sent with keys
 * built from the grid and child positions, and onDestroy stops the banner timer and clears the
 * held lists.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.DetilsKindsAdapter;
import com.renvovia.adapter.GridViewAdapter;
import com.renvovia.adapter.SixkindsListAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.JXAgentHelper;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.AppChannelTemplateWithProducts;
import com.lorbeza.domain.BaseProductTemplate;
import com.lorbeza.domain.PromotionTemplate;
import com.lorbeza.request.ChannelChildWithProductAndBannerRequest;
import com.lorbeza.request.ListProductByChannelIdGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.ChannelChildWithProductAndBannerResponse;
import com.lorbeza.response.ListProductByChannelIdGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SixKindsActivity extends JXBaseAct {

	private DetilsKindsAdapter dAdapter;
	private SixkindsListAdapter skAdapter;
	private GridViewAdapter gvAdapter;
	private MyBannerAdapter adapter;
	private LinearLayout ban_point;
	private View sView;
	private XRecyclerView recyclerView;
	private ViewPager sk_header_banner;
	/**
	 * Banner index that the timer advances; the handler applies it to the pager on the main
	 * thread.
	 */
	private int current=0;
    /**
     * Index of the dot currently highlighted, so it can be reset when another page is selected.
     */
    private int oldItem=0;
	private ArrayList<ImageView> imgList;
	private List<PromotionTemplate> bannerTem; //存放banner对象
	private GridView sk_gv;
	private RecyclerView seRecycle;// 水平线性RecyclerView
	private List<AppChannelTemplateWithProducts> channelTemplateWithProducts; //存放gv对象
	private List<AppChannelTemplateWithProducts> appChannelWithChilds;//存放ApRecycle 对象
	private List<BaseProductTemplate> products;  //底部list对象
	private RelativeLayout getMore;
	private RelativeLayout banner;
	/**
	 * Used both as the request size and to work out the next page number from the cached list size
	 * in listViewDate.
	 */
	private static final int PAGE_SIZE = 10;// 分页
	private PageForm pageForm1;// 接口参数1
	/**
	 * Also the key into listMap, and it is compared with the requested channel on response so that
	 * results for a channel the user has left are dropped.
	 */
	private int channelList=1;//存放RecycleView 数据 请求接口ID
	private int channelBase=1;  //存放上级页面传入的频道ID
	private ScheduledExecutorService scheduled;
    /**
     * A channel with no key here is loaded from the network in listViewDate; a channel with a key
     * is shown from this cache.
     */
    private Map<String,List> listMap=new HashMap<>();
    /**
     * Next page to request: 1 after a channel switch, and advanced only after a non-empty
     * response.
     */
    private int page=1;
    private String title=null;
    private String anType=null; //统计入参
    /**
     * Holds one entry keyed by anType, which is overwritten before each analytics event.
     */
    private Map<String,String> tjMap=new HashMap<>();
    private int tjIndex=1;  //存放六大模块位置。方便下标统计

    /**
     * Bound to the thread that creates the activity; the timer runs on an executor thread, so it
     * only posts a message here, and the page change happens on the UI thread.
     */
    Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sk_header_banner.setCurrentItem(current);
		}
	};

	@Override
	protected View getCustomView() {
		// Stays null when there is no Intent, in which case only the empty view is shown.
		View view=null;
		Intent intent =getIntent();
		if(intent!=null){
			// Falls back to channel 1 when the extra is absent.
			channelBase=intent.getIntExtra("skchannel", 1);
			title=intent.getStringExtra("sktitle");
			anType=intent.getStringExtra("analytics_type");
			view= getLayoutInflater().inflate(R.layout.sixkinds, null);

		}
		else{
			showEmptyView();
		}
		return view;
	}
	@Override
	public void CJBar() {
		// On KitKat and later the status bar is made translucent, and the filler view is collapsed
		// to zero height and given the header colour.
		ll_root.setFitsSystemWindows(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View statusBar = findViewById(R.id.status_bar_filler);
			ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
			layoutParams.height = 0;
			statusBar.setLayoutParams(layoutParams);
			int color=getResources().getColor(R.color.d12_item1);
			statusBar.setBackgroundColor(color);
		}
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText(title);
		tb.mMiddleTv.setTextColor(getResources().getColor(R.color.find_activity_titile));
		tb.setBackgroundColor(getResources().getColor(R.color.feedback_type_selected));
		tb.mLeftTv.setBackgroundResource(R.drawable.product_back);
		tb.mLeftTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setBackgroundResource(R.drawable.header_more);
		tb.mRightTv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JXActionUtil.startShowMoreOperation(SixKindsActivity.this);
			}
		});

		recyclerView= (XRecyclerView) findViewById(R.id.sk_refresh_recycler);
		//为RecyclerView设置布局管理器
          GridLayoutManager gManager=new GridLayoutManager(activity, 2);
		recyclerView.setLayoutManager(gManager);
		//设置加载更多
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {}
			@Override
			public void onLoadMore() {
				 loadListDate();
			}
		});
		sk_header_banner= (ViewPager) findViewById(R.id.sk_header_banner);
		ban_point= (LinearLayout) findViewById(R.id.sk_point);
		sk_gv= (GridView) findViewById(R.id.sk_gv);
		seRecycle= (RecyclerView) findViewById(R.id.sk_recyc_hor);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		seRecycle.setLayoutManager(manager);
		getMore= (RelativeLayout) findViewById(R.id.get_more);
		banner= (RelativeLayout) findViewById(R.id.banner);
	}

	@Override
	protected void initData() {
		// The loading view stays up until the first request answers.
		showLoadingView();
        loadDate();
	}

	/**
	 * 请求接口加载数据
	 */
	private void loadDate(){
		// Asks for channel channelBase, page 1 of PAGE_SIZE items, which returns banners,
		// templates, children and the first products together.
		ChannelChildWithProductAndBannerRequest request=new ChannelChildWithProductAndBannerRequest();
		request.setChannelId(channelBase);
		PageForm pageForm = new PageForm();
		pageForm.setPage(1);
		pageForm.setSize(PAGE_SIZE);
		request.setPageForm(pageForm);
		getService().getSixKindsDetailsList(request, new CallBack<ChannelChildWithProductAndBannerResponse>() {
			@Override
			public void onSuccess(ChannelChildWithProductAndBannerResponse result) {
				if (result.isSucc()) {
					showDate(result);
					hideLoadingView();
					hideEmptyView();
				} else {
					Utils.showErrorMessage(activity, "加载失败");
					showErrorView();
				}
				// Called on both outcomes so the list does not stay in its loading state.
				recyclerView.loadMoreComplete();
			}

			@Override
			public void onError(WaspError error) {
				showErrorView();
				Utils.showErrorMessage(activity, "加载失败");
				recyclerView.loadMoreComplete();
			}
		});
	}
	/**
	 * 加载页面数据
	 * 展示数据
	 * @param result
	 */
	private void showDate(ChannelChildWithProductAndBannerResponse result) {
		if(result!=null){
			bannerTem=result.getPromotions();
	        channelTemplateWithProducts =result.getChannelTemplateWithProducts();
			if(channelTemplateWithProducts!=null&&channelTemplateWithProducts.size()>0){
				// The first template's children and the first child's products become the default
				// selection.
				appChannelWithChilds=channelTemplateWithProducts.get(0).getAppChannelWithChilds();
				if(appChannelWithChilds!=null&&appChannelWithChilds.size()>0){
					products=appChannelWithChilds.get(0).getProducts();//第一次默认显示数据
					channelList=appChannelWithChilds.get(0).getChannelID();
					if(products!=null) {
						listMap.put(channelList + "", products);
					}
					// The "more" control appears only when there are more than 4 child channels.
					if(appChannelWithChilds.size()>4){
						getMore.setVisibility(View.VISIBLE);
					}
					else{
						getMore.setVisibility(View.GONE);
					}
					// After the first page has been received, the next load-more asks for page 2.
					page++;
				}
			}
			// loadHorlists creates dAdapter, which the grid click listener set up in loadGridView
			// uses; loadKindsDate shows the default products.
			loadBanner();
			loadGridView();
			loadHorlists();
			loadKindsDate();
			// Two events are sent for the default selection; for example, with anType "x" the
			// values are "x_1" and then "x_1_1".
			tjMap.put(anType,anType+"_1");
			JXAgentHelper.onEvent(activity, anType, tjMap);
			tjMap.put(anType,anType+"_1_1");
			JXAgentHelper.onEvent(activity, anType, tjMap);

		}
	}
	private void loadKindsDate() {
		// The adapter is created once; later calls only refresh it.
		if(skAdapter==null) {
			skAdapter = new SixkindsListAdapter(this, products);
			recyclerView.setAdapter(skAdapter);
    }
    else{
		skAdapter.notifyDataSetChanged();
	}
	}

	private void loadBanner() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Each dot is 15 by 15 pixels with top and left margins of 30, aligned to the bottom.
		LinearLayout.LayoutParams paramsP=new LinearLayout.LayoutParams(15, 15);
		paramsP.setMargins(30,30,0,0);
		paramsP.gravity=Gravity.BOTTOM;
		 // Rebuilt on each call; the ImageViews in this list are themselves the pager's pages.
		 imgList = new ArrayList<>();
		if(bannerTem!=null&&bannerTem.size()>0) {
			banner.setVisibility(View.VISIBLE);
			// A single banner hides the dot row, since there is nothing to page through.
			if(bannerTem.size()==1){
				ban_point.setVisibility(View.GONE);
			}
			else{
				ban_point.setVisibility(View.VISIBLE);
			}
			// Adds one dot and one image per banner in the same order, so index i matches
			// bannerTem, imgList and the dot children; only the first dot starts highlighted.
			for (int i = 0; i < bannerTem.size(); i++) {
				//设置点
				final ImageView point = new ImageView(this);
				point.setLayoutParams(paramsP);
				ban_point.addView(point);
				if (i == 0) {
					point.setBackgroundResource(R.drawable.point_highlight);
				} else {
					point.setBackgroundResource(R.drawable.point);
				}
				ImageView img = new ImageView(this);
				img.setLayoutParams(params);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(activity).load(bannerTem.get(i).getNewPicture())
						.placeholder(R.drawable.homepageactivity_default).error(R.drawable.homepageactivity_default)
						.into(img);
				imgList.add(img);
			}
		}
		else{
			banner.setVisibility(View.GONE);
		}
		adapter = new MyBannerAdapter();
		sk_header_banner.setAdapter(adapter);
		sk_header_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Highlights the new dot and resets the old one, then stores the index so the
				// timer continues from a manual swipe.
				ban_point.getChildAt(position).setBackgroundResource(R.drawable.point_highlight);
				ban_point.getChildAt(oldItem).setBackgroundResource(R.drawable.point);
				current=position;
				oldItem=position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		scheduled = Executors
				.newSingleThreadScheduledExecutor();
		// 延迟2秒后每隔4秒切换一次banner
		ViewPagerTask pagerTask = new ViewPagerTask();
		// The first switch comes after 2 seconds and then every 4 seconds.
		scheduled.scheduleAtFixedRate(pagerTask, 2, 4,
				TimeUnit.SECONDS);
	}



	private void loadGridView() {
		// The grid lists every template, with cell 0 marked selected.
		gvAdapter = new GridViewAdapter(this,channelTemplateWithProducts);
		gvAdapter.setPosition(0);
		sk_gv.setAdapter(gvAdapter);
		sk_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the clicked cell, loads that template's children into the strip with the
				// first one selected, resets paging and shows its products.
				gvAdapter.setPosition(position);
				gvAdapter.notifyDataSetChanged();
				appChannelWithChilds=channelTemplateWithProducts.get(position).getAppChannelWithChilds();
				if(appChannelWithChilds!=null&&appChannelWithChilds.size()>0){
					dAdapter.setDate(appChannelWithChilds);
					dAdapter.setPosition(0);
					dAdapter.notifyDataSetChanged();
					channelList=appChannelWithChilds.get(0).getChannelID();  //默认为0位置
					page=1;
					listViewDate();
					if(appChannelWithChilds.size()>4){
						getMore.setVisibility(View.VISIBLE);
					}
					else{
						getMore.setVisibility(View.GONE);
					}
				}
				// tjIndex is the 1-based grid position, kept so that child-click events can
				// include it.
				tjIndex=position+1;
				tjMap. put(anType, anType + "_"+tjIndex);
				JXAgentHelper.onEvent(activity, anType, tjMap);

			}
		});
	}

	//  上拉加载更多，提交表单提出查询请求
	private void loadListDate() {
		ListProductByChannelIdGetRequest request = new ListProductByChannelIdGetRequest();
		request.setChannelId(channelList);
		// The channel is captured at request time, so a response that arrives after the user
		// switched channel is ignored below.
		final int reqChannel = channelList;
		pageForm1 = new PageForm();
		pageForm1.setSize(PAGE_SIZE);
		pageForm1.setPage(page);
		request.setPageForm(pageForm1);
		getService().getSixKindsUpdateList(request, new CallBack<ListProductByChannelIdGetResponse>() {
			@Override
			public void onSuccess(ListProductByChannelIdGetResponse result) {
				if (result.isSucc() && reqChannel == channelList) {
					products = result.getProductTemplates();
					if (products != null && products.size() > 0) {
						// A non-empty page clears the adapter's empty state.
						skAdapter.setEmptyDate(1);
                        		// Page 1 replaces the list and seeds the cache; later pages are
                        		// appended.
                        		if(page==1){    //第一页
									listMap.put(channelList+"", products);
									skAdapter.setItemDate(products, 1);
									skAdapter.notifyDataSetChanged();
                                }
                        else {
							skAdapter.addItemDate(products);
							skAdapter.notifyDataSetChanged();
						}
						// Advanced only on a non-empty result, so an empty page is asked for again
						// on the next load-more.
						page++;
					}
					else{
						// An empty result sets the empty state to 1 if this channel already has
						// cached products, and to 0 otherwise.
						if(listMap.get(channelList+"")!=null){
							skAdapter.setEmptyDate(1);
						}
						else{
							skAdapter.setEmptyDate(0);
						}
					}
				}
				recyclerView.loadMoreComplete();
			}
			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(activity, "加载失败");
				// Any request error sets the empty state to 0.
				skAdapter.setEmptyDate(0);
				recyclerView.loadMoreComplete();
			}
		});
	}

	private void loadHorlists() {
		// The strip starts with the first template's children, chosen in showDate.
		dAdapter = new DetilsKindsAdapter(activity,appChannelWithChilds);
		seRecycle.setAdapter(dAdapter);
		dAdapter.setRecycleItemLister(new DetilsKindsAdapter.RecycleItemListener() {
			@Override
			public void setItemClick(View view, int position) {
				// Resets paging, marks and scrolls to the clicked child, then shows its products
				// from the cache or the network.
				page=1;
				dAdapter.setPosition(position);
				dAdapter.notifyDataSetChanged();
				seRecycle.scrollToPosition(position);
				channelList=appChannelWithChilds.get(position).getChannelID();   //第一步   根据channelList 获取values
				listViewDate();
				// The event value joins the grid and child positions, both 1-based; for example,
				// grid 2 and child index 0 give "x_2_1".
				int count=position+1;
				tjMap. put(anType, anType + "_"+tjIndex+"_"+count);
				JXAgentHelper.onEvent(activity, anType, tjMap);
				// Returns the product list to the top for the new channel.
				recyclerView.smoothScrollToPosition(0);
				}
		});

	}

	//加载listview 数据
	private void listViewDate() {
		// For cached products, page becomes ceil(sum / PAGE_SIZE) + 1; for example, 25 cached
		// gives 2, rounded up to 3, then 4, and 20 cached gives 2, then 3.
		products=listMap.get(channelList+"");
		if(products!=null) {
			int sum = products.size();
			page=sum/PAGE_SIZE;
			if(sum%PAGE_SIZE!=0){
				page=page+1;
			}
			page=page+1;
			skAdapter.setItemDate(products, 1);
			skAdapter.notifyDataSetChanged();
		}
		else{
			// With nothing cached, the products are fetched using the page both callers have just
			// reset to 1.
			loadListDate();
		}
	}

	/**
	 *  接口中links链接内容的跳转
	 */
	private void gotoActivity(String links,String detilsLinks,String chineseName){
		if (links != null) {
			// links has the form "category|value": 0 and 1 open a headline or a product by the
			// integer value, 2 opens detilsLinks with the name, 3 opens a special topic with the
			// value as a string; any other category does nothing.
			String[] link = links.split("\\|");
			String categoty = link[0];
			if (categoty.equals("0")) {
				JXActionUtil.startHealthHeadLinesDetailActivity(activity, Integer.parseInt(link[1]));
			} else if (categoty.equals("1")) {
				JXActionUtil.startProductDetailInfoActivity(activity, Integer.parseInt(link[1]));
			} else if (categoty.equals("2")) {

				JXActionUtil.startFindActivityDetailActivity(activity,detilsLinks,chineseName);

			} else if (categoty.equals("3")) {
                JXActionUtil.startZhuanTiActivity(activity,link[1],chineseName);
			}
		}
	}

	/**
	 * Pages are the prebuilt ImageViews in imgList, so a page is identified by object identity.
	 */
	private class MyBannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imgList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imgList.get(position);
			// position indexes bannerTem directly, which matches imgList because both come from
			// the same loop in loadBanner.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bannerTem != null && bannerTem.size() > 0) {
						String links = bannerTem.get(position).getLinks();
						String detilsLinks = bannerTem.get(position).getDetailLinks();
						String chineseName =bannerTem.get(position).getChineseName();
						gotoActivity( links, detilsLinks,chineseName);

					}
				}
			});
			container.addView(imageView);
			return imageView;
		}
	}

	/**
	 * Runs on the executor thread: it works out the next index and leaves the view change to the
	 * handler.
	 */
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			int count = imgList != null ? imgList.size() : 0;
			// Wraps to the start; for example, with 3 banners, current 2 becomes 0, and with no
			// banners it stays 0.
			current = count > 0 ? (current + 1) % count : 0;
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scheduled != null) {
			// Stopping the timer and removing pending messages keeps the handler from touching the
			// pager after the activity is destroyed.
			scheduled.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
		if (listMap != null) {
			listMap.clear();
		}
		if(tjMap!=null){
			tjMap.clear();
		}
		if(bannerTem!=null){
			bannerTem.clear();
		}
		if(channelTemplateWithProducts!=null){
			channelTemplateWithProducts.clear();
		}
		if(appChannelWithChilds!=null){
			appChannelWithChilds.clear();
		}
		if(products!=null){
			products.clear();
		}
	}
}
