package com.renvovia.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.adapter.CategoryGridViewAdapter;
import com.renvovia.adapter.GuessLikeProductAdapter;
import com.renvovia.adapter.NavigationGridViewAdapter;
import com.renvovia.bean.ADInfo;
import com.renvovia.bean.Record;
import com.renvovia.cycleviewpager.CycleViewPager;
import com.renvovia.db.RecordDB;
import com.renvovia.toolbox.ACache;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.CountDownTimerService;
import com.renvovia.utils.JXAgentAnalytics;
import com.renvovia.utils.JXAgentHelper;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.renvovia.utils.ViewFactory;
import com.lorbeza.domain.AppChannelTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.PositionPromotionTemplate;
import com.lorbeza.domain.ProductGuessTemplate;
import com.lorbeza.domain.ProductRecommendImgTemplate;
import com.lorbeza.domain.PromotionTemplate;
import com.lorbeza.domain.RushProductForHomePageTemplate;
import com.lorbeza.domain.RushProductResponseTemplate;
import com.lorbeza.domain.RushProductTemplate;
import com.lorbeza.request.HomePagePartGetRequest;
import com.lorbeza.request.ListProductGuessWithPageRequest;
import com.lorbeza.request.MessageUidRequest;
import com.lorbeza.response.HomePagePartGetResponse;
import com.lorbeza.response.ListProductGuessWithPageResponse;
import com.lorbeza.response.MessageNotReadResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.xrecyclerview.ArrowRefreshHeader;
import com.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 用于缓存首页所有数据
 */

public class HomePageFragment extends JXBaseFragmentNew implements View.OnClickListener {

	/******************************** MEMBER VARIABLE ********************************/
	// cycle banner's list
	private List<PromotionTemplate> list_promotionTemplate = new ArrayList<PromotionTemplate>();
	// rush product list
	private ArrayList<RushProductTemplate> list_rushProductTemplate = new ArrayList<RushProductTemplate>();
	// 为你推荐的全部商品
	private List<ProductGuessTemplate> list_productGuessTemplate = new ArrayList<ProductGuessTemplate>();
	// rush product for home page
	private RushProductForHomePageTemplate rushProductForHomePageTemplate;

	private RushProductResponseTemplate rushProductResponseTemplate;
	private Context mContext;
	// receiver for count down timer
	private CountDownTimerBraodReceiver countDownTimerBraodReceiver;
	// receiver for message push
	private GeTuiBroadcastReceiver receiver;
	// cycle view pager for banner
	private CycleViewPager cycleViewPager;
	// cycle view pager for activity
	private CycleViewPager cycleViewPager_Activity;
	private Button discount_btn;
	private Double discount;
	private FragmentManager fragmentManager_binner;
	private FragmentManager fragmentManager_activity;

	// 标题
	private String[] navigation_gridview_titles;
	// guahao h5's url
	private String h5_guahao;
	// 标记是否注册了计数器Receiver
	private boolean isRegister = false;

	private ImageView chenjinshi_view;
	// 判断当前是否可以见
	private boolean visibleItem = true;
	private LinearLayout over_anim_linear;
	// 分页加载
	private int page = 1;
	/**
	 * Products per page for 为你推荐. With 10 per page, page 3 covers items 21 to 30.
	 */
	private int pageOfSize = 10;
	// 加cycle_view_pager用的LinearLayout.LayoutParams
	private LinearLayout.LayoutParams linear_scrollview_child_params = new LinearLayout.LayoutParams(-1, -1);
	// 添加的 view
	private List<ImageView> cycleView = new ArrayList<ImageView>();
	private List<ImageView> cycleView_activity = new ArrayList<ImageView>();

	// 图片信息
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ADInfo> infos_activitty = new ArrayList<ADInfo>();

	// 获取不同域名
	private String jx_h5_host;
	private LinearLayout activity_linear;
	private List<PromotionTemplate> appActivityPromotionList;
	private ImageView package_price;
	private ImageView phone_price;

	/******************************** TAB MENU ********************************/
	// category list
	public List<AppChannelTemplate> appChannelTemplates;
	// fragment basic view
	private View view;
	// 列表头部
	private View header_first;

	// 扫描
	private ImageButton scan_btn;
	// 搜索
	private ImageButton search_btn;
	// 分类
	private ImageButton category_btn;
	// 消息
	private ImageButton message_btn;
	// 搜索框
	private TextView home_header_text;

	// 网格布局
	private GridView navigation_gridview;
	/**
	 * Paired by index with navigation_gridview_titles. The item click switch in
	 * showNavigationGridView relies on this order.
	 */
	private int[] navigation_gridview_images = new int[] { R.drawable.home_zhaoyao, R.drawable.home_guahao,
			R.drawable.home_tixing, R.drawable.home_qiandao, R.drawable.home_fenlei };
	// 布局 main_act
	private RelativeLayout homepage_search_main_relative;
	private FrameLayout.LayoutParams homepage_search_main_relative_params;
	// 布局 linear
	private RelativeLayout homepage_search_linear;

	private ImageButton large_info_image;
	private ImageButton large_classification_image;
	private ImageButton large_search_image;
	private int messageCount;

	/* 限时抢购入口 */
	private LinearLayout home_goto_shopping;
	private TextView home_spe_price;
	private ImageView home_spe_shopping;

	/* 第一次启动 */
	private boolean isFirst = true;

	/* 是否有 未读消息 */
	private boolean hasGetNews = false;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private TextView time_hours_text;
	private TextView time_minute_text;
	private TextView time_seconds_text;
	private String surplusTime;

	private LinearLayout home_package_linear;
	private LinearLayout home_phone_linear;
	private TextView appDedicatedTypeName;
	private TextView appdedicatedTips;
	private TextView comboTypeName;
	private TextView comboTips;
	private ImageView home_new_customer;
	private ImageView home_share_news;

	private LinearLayout wonderful_activity_list_item_container;
	private LinearLayout wonderful_activity_list_item_title_layout;
	private TextView wonderful_activity_list_item_title;

	private LinearLayout elephant_recommended_list_title_layout;
	private TextView elephant_recommended_list_title_layout_title;
	private LinearLayout elephant_recommended_list_container;

	private GuessLikeProductAdapter likeProductAdapter;

	// 为你推荐 Request对象
	ListProductGuessWithPageRequest req = new ListProductGuessWithPageRequest();
	PageForm pageForm = new PageForm();
	private XRecyclerView mRecyclerView;
	private GridView category_gridview;
	private LinearLayout category_gridview_linear;
	HomeActivity.MyOntouchListener myOntouchListener;
	ArrowRefreshHeader mRefreshHeader;
	int mRefreshHeader_state;
	private LinearLayout scrollview_foot;

	private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView;

	private LinearLayout rush_product_main;

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.home_page, container, false);
		mContext = inflater.getContext();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Activity activity_curr = getActivity();
		myOntouchListener = new HomeActivity.MyOntouchListener() {
			@Override
			public void MyOnTouchEvent(MotionEvent event) {
				// Relies on initView having set mRefreshHeader and homepage_search_linear before
				// the first touch. State 1 hides the search bar; any other state shows it again.
				mRefreshHeader_state = mRefreshHeader.getState();
				if (mRefreshHeader_state == 1) {
					homepage_search_linear.setVisibility(View.INVISIBLE);
				} else {
					homepage_search_linear.setVisibility(View.VISIBLE);
				}
			}
		};
		((HomeActivity) activity_curr).registerListener(myOntouchListener);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {

		navigation_gridview_titles = new String[] { "快速找药", "预约挂号", "用药提醒", "每日签到", "分类" };
		sp = getActivity().getSharedPreferences("Classify", Context.MODE_APPEND);

		tb.setVisibility(View.GONE);

		homepage_search_main_relative_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		list_promotionTemplate = new ArrayList<PromotionTemplate>();
		list_rushProductTemplate = new ArrayList<RushProductTemplate>();

		mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		/* 下拉刷新与加载更多 */
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the header data. The recommendation list is then
				// reloaded from showView, starting again at page 1.
				initData();
			}

			@Override
			public void onLoadMore() {
				/* 加载更多数据 */
				loadMore();
			}
		});

		mRefreshHeader = mRecyclerView.getmRefreshHeader();

		/* 创建网格布局 */
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLaodingMoreProgressStyle(7);

		/* 头部布局 */
		header_first = LayoutInflater.from(mContext).inflate(R.layout.homepage_header_first, null);
		mRecyclerView.addHeaderView(header_first);

		/* 监听滚动事件 */
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// 滚动过程中执行
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// The cast holds because GridLayoutManager extends LinearLayoutManager.
				LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
				int completelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

				// 头部滑出后显示悬浮按钮,滑回顶部后恢复搜索栏
				if (completelyVisibleItem == 2) {

					// visibleItem makes each switch run once per crossing. Without it, the button
					// animations would restart on every scroll event.
					if (visibleItem) {
						if (android.os.Build.VERSION.SDK_INT >= 19) {
							chenjinshi_view.setVisibility(View.VISIBLE);
						}

						over_anim_linear.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
						over_anim_linear.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_out));

						visibleItem = false;
						homepage_search_linear.setVisibility(View.INVISIBLE);
						large_info_image.setVisibility(View.VISIBLE);
						Utils.alphaButtonAnmation(large_info_image, 400, 1.2f, -0.01f);

						large_search_image.setVisibility(View.VISIBLE);
						Utils.alphaButtonAnmation(large_search_image, 400, 1.8f, -0.4f);

						large_classification_image.setVisibility(View.VISIBLE);
						Utils.alphaButtonAnmation(large_classification_image, 400, 1.8f, -0.8f);

						/* info 是否有消息 */
						if (messageCount != 0) {
							large_info_image.setBackgroundResource(R.drawable.home_information_blue_red);
						} else {
							// With no server count, the TSnews flag in the Classify prefs still
							// turns the dot red. Tapping a message button clears it.
							hasGetNews = sp.getBoolean("TSnews", false);
							if (hasGetNews) {
								large_info_image.setBackgroundResource(R.drawable.home_information_blue_red);
							} else {
								large_info_image.setBackgroundResource(R.drawable.home_information_blue);
							}
						}
					}
				} else if (completelyVisibleItem == -1) {

					// findFirstCompletelyVisibleItemPosition returns -1 (RecyclerView.NO_POSITION)
					// when no item is fully visible. The floating buttons are hidden only if they
					// were shown.
					if (!visibleItem) {
						chenjinshi_view.setVisibility(View.GONE);
						over_anim_linear.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
						over_anim_linear.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_out));

						visibleItem = true;

						homepage_search_linear.setVisibility(View.VISIBLE);
						/* 根据未读消息更新图标 */
						isHaveMessage(message_btn);
						large_classification_image.setVisibility(View.INVISIBLE);
						large_info_image.setVisibility(View.INVISIBLE);
						large_search_image.setVisibility(View.INVISIBLE);
					}

				}
			}

			// 滚动状态变化时执行
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		/* 第一页 标题区域 */
		search_btn = (ImageButton) findViewById(R.id.search_btn);
		scan_btn = (ImageButton) findViewById(R.id.scan_btn);
		category_btn = (ImageButton) findViewById(R.id.category_btn);
		message_btn = (ImageButton) findViewById(R.id.message_btn);
		home_header_text = (TextView) findViewById(R.id.home_header_text);

		search_btn.setOnClickListener(this);
		scan_btn.setOnClickListener(this);
		category_btn.setOnClickListener(this);
		message_btn.setOnClickListener(this);
		home_header_text.setOnClickListener(this);

		homepage_search_linear = (RelativeLayout) findViewById(R.id.homepage_search_linear);
		over_anim_linear = (LinearLayout) findViewById(R.id.over_anim_linear);
		over_anim_linear.setVisibility(View.INVISIBLE);
		homepage_search_main_relative = (RelativeLayout) findViewById(R.id.homepage_search_main_relative);

		large_classification_image = (ImageButton) findViewById(R.id.large_classification_image);
		large_search_image = (ImageButton) findViewById(R.id.large_search_image);
		large_info_image = (ImageButton) findViewById(R.id.large_info_image);
		large_classification_image.setOnClickListener(this);
		large_search_image.setOnClickListener(this);
		large_info_image.setOnClickListener(this);

		// API 19 and above get a 30dp top margin, older versions 15dp. chenjinshi_view is likewise
		// only shown from API 19.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			homepage_search_main_relative_params.setMargins(0, Utils.dip2px(mContext, 15), 0, 0);
			homepage_search_main_relative.setLayoutParams(homepage_search_main_relative_params);
		} else {
			homepage_search_main_relative_params.setMargins(0, Utils.dip2px(mContext, 30), 0, 0);
			homepage_search_main_relative.setLayoutParams(homepage_search_main_relative_params);
		}

		/* 屏幕顶部动画层 */
		chenjinshi_view = (ImageView) findViewById(R.id.chenjinshi_view);

		/* 轮播条初始化 */
		binner_relative = (FrameLayout) header_first.findViewById(R.id.binner_relative);

		/* 网格布局 */
		jx_h5_host = RENVOVIA.H5_HOST;
		h5_guahao = jx_h5_host + "/guahao/home";

		navigation_gridview = (GridView) header_first.findViewById(R.id.navigation_gridview);

		home_goto_shopping = (LinearLayout) header_first.findViewById(R.id.home_goto_shopping);

		home_share_news = (ImageView) header_first.findViewById(R.id.home_share_news);
		home_new_customer = (ImageView) header_first.findViewById(R.id.home_new_customer);
		/********************** ① 抢购专区 绑定控件 *************************/
		home_spe_price = (TextView) header_first.findViewById(R.id.home_spe_price);
		home_spe_shopping = (ImageView) header_first.findViewById(R.id.home_spe_shoping);
		home_goto_shopping.setOnClickListener(this);
		home_share_news.setOnClickListener(this);
		home_new_customer.setOnClickListener(this);

		phone_price = (ImageView) header_first.findViewById(R.id.phone_price);
		package_price = (ImageView) header_first.findViewById(R.id.package_price);

		home_package_linear = (LinearLayout) header_first.findViewById(R.id.home_package_linear);
		home_phone_linear = (LinearLayout) header_first.findViewById(R.id.home_phone_linear);
		home_package_linear.setOnClickListener(this);
		home_phone_linear.setOnClickListener(this);

		wonderful_activity_list_item_container = (LinearLayout) header_first
				.findViewById(R.id.wonderful_activity_list_item_container);
		wonderful_activity_list_item_title_layout = (LinearLayout) header_first
				.findViewById(R.id.wonderful_activity_list_item_title_layout);
		wonderful_activity_list_item_title = (TextView) header_first.findViewById(R.id.wonderful_activity_list_item_title);
		elephant_recommended_list_title_layout = (LinearLayout) header_first.findViewById(R.id.elephant_recommended_list_title_layout);
		elephant_recommended_list_title_layout_title = (TextView) header_first.findViewById(R.id.elephant_recommended_list_title_layout_title);
		elephant_recommended_list_container = (LinearLayout) header_first.findViewById(R.id.elephant_recommended_list_container);

		activity_linear = (LinearLayout) header_first.findViewById(R.id.activity_linear);
		
		category_gridview_linear = (LinearLayout) header_first.findViewById(R.id.category_gridview_linear);
		category_gridview = (GridView) header_first.findViewById(R.id.category_gridview);

		time_hours_text = (TextView) header_first.findViewById(R.id.time_hours_text);
		time_minute_text = (TextView) header_first.findViewById(R.id.time_minute_text);
		time_seconds_text = (TextView) header_first.findViewById(R.id.time_seconds_text);
		rush_product_main = (LinearLayout) header_first.findViewById(R.id.rush_product_main);

		appDedicatedTypeName = (TextView) header_first.findViewById(R.id.appDedicatedTypeName);
		appdedicatedTips = (TextView) header_first.findViewById(R.id.appdedicatedTips);
		comboTypeName = (TextView) header_first.findViewById(R.id.comboTypeName);
		comboTips = (TextView) header_first.findViewById(R.id.comboTips);

		showNavigationGridView();

		initRecevier();

	}

	/**
	 * Registered once from initView and unregistered in onDestroyView. The filter only takes
	 * com.getui.first_red.
	 */
	private void initRecevier() {
		receiver = new GeTuiBroadcastReceiver();
		IntentFilter filter = new IntentFilter("com.getui.first_red");
		mContext.registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.large_info_image:
		case R.id.message_btn:
			if (JXSession.getInstance().isLogin() == false) {
				JXActionUtil.startLoginActivity(mContext);
			} else {
				messageCount = 0;
				message_btn.setBackgroundResource(R.drawable.home_information);
				JXActionUtil.startMessageCenter(mContext);
			}

			// TSnews is cleared on every tap of the message buttons, logged in or not. Only a
			// logged-in tap resets messageCount and the icon.
			ed = sp.edit();
			ed.putBoolean("TSnews", false);
			ed.commit();
			break;
		case R.id.large_search_image:
		case R.id.search_btn:
		case R.id.home_header_text:
			startActivity(new Intent(mContext, SearchProductActivity.class));
			break;
		case R.id.large_classification_image:
		case R.id.category_btn:
			JXAgentHelper.onEvent(mContext, JXAgentAnalytics.top_classify);
			JXActionUtil.startCategoryActivity(mContext);
			break;
		/* 爽购秒杀 */
		case R.id.home_goto_shopping:
			mContext.startActivity(new Intent(mContext, HomeTimeLimiteBuyActivity.class));
			break;
		/* 新人有礼 */
		case R.id.home_new_customer:
			Intent intent = new Intent(mContext, NeoanthropicWelfareActivity.class);
			intent.putExtra("h5Url", RENVOVIA.H5_NEWENJOYINDEX);
			startActivity(intent);
			break;
		/* 分享优惠券 */
		case R.id.home_share_news:
			Intent intent1 = new Intent(mContext, ShareDiscountActivity.class);
			intent1.putExtra("h5Url", RENVOVIA.H5_SHARECOUPONINDEX);
			startActivity(intent1);
			break;
		/* 手机专享 - home_phone_linear */
		case R.id.home_phone_linear:
			Intent intent_home_phone = new Intent(mContext, JustForPhoneActivity.class);
			intent_home_phone.putExtra("appDedicatedTypeName", appDedicatedTypeName.getText().toString());
			mContext.startActivity(intent_home_phone);
			break;
		/* 套餐优选 */
		case R.id.home_package_linear:
			Intent intent_home_package = new Intent(mContext, PerfectMatchActivity.class);
			intent_home_package.putExtra("comboTypeName", comboTypeName.getText().toString());
			mContext.startActivity(intent_home_package);
			break;
		
		case R.id.scan_btn:
			Intent intent_scan_btn = new Intent(mContext, CaptureActivity.class);
			startActivity(intent_scan_btn);
			break;

		default:
			break;
		}
	}

	/* 展现网格布局 */
	private void showNavigationGridView() {

		NavigationGridViewAdapter adapter = new NavigationGridViewAdapter(navigation_gridview_titles,
				navigation_gridview_images, mContext);
		navigation_gridview.setAdapter(adapter);
		navigation_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		navigation_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Cases follow the order of the title and image arrays. Reordering either array
				// means reordering these cases.
				switch (arg2) {
				/* 快速找药 */
				case 0:
					JXActionUtil.gotoFindMedicineByDisease(getActivity());
					break;
				/* 预约挂号 */
				case 1:
					JXActionUtil.startGuaHaoWebViewActivity(mContext, h5_guahao, "预约挂号");
					break;
				/* 用药提醒 */
				case 2:
					JXActionUtil.startMyAlarmActivity(getActivity());
					break;
				/* 每日签到 */
				case 3:
					Intent intent = new Intent(mContext, EveryDaySignInActivity.class);
					intent.putExtra("h5Url", RENVOVIA.H5_HOST + "/activity/coupon/toSign.html");
					startActivity(intent);
					break;
				/* 分类 */
				case 4:
					JXAgentHelper.onEvent(mContext, JXAgentAnalytics.big_classify);
					JXActionUtil.startCategoryActivity(mContext);
					break;

				}
			}
		});
	}

	// 分类的网格布局
	private void showCategoryGridView() {
		CategoryGridViewAdapter adapter = new CategoryGridViewAdapter(appChannelTemplates, mContext);
		category_gridview.setAdapter(adapter);
		category_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private FrameLayout binner_relative;

	// 展现Banner
	private void showBanner() {

		fragmentManager_binner = getFragmentManager();
		if (fragmentManager_binner == null) {
			binner_relative.setVisibility(View.GONE);
		} else {
			if (infos != null && infos.size() != 0) {
				infos.clear();
			}
			if (cycleView != null && cycleView.size() != 0) {
				cycleView.clear();
			}

			/* banner 点击处理 */
			CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

				@Override
				public void onImageClick(ADInfo info, int position, View imageView) {
					if (cycleViewPager.isCycle()) {
						// Position counts the leading padding page, so page 1 maps to list index
						// 0.
						PromotionTemplate binner_template = list_promotionTemplate.get(position - 1);
						String links = binner_template.getLinks();
						String detailLinks = binner_template.getDetailLinks();
						String chineseName = binner_template.getChineseName();

						if (links != null && !links.equals("")) {
							JXActionUtil.category(mContext, links, detailLinks, chineseName);
						}

					}
				}

			};

			cycleViewPager = (CycleViewPager) fragmentManager_binner.findFragmentById(R.id.fragment_cycle_viewpager_content);
			for (int i = 0; i < list_promotionTemplate.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(list_promotionTemplate.get(i).getNewPicture());
				info.setContent("图片-->" + i);
				infos.add(info);
			}
			// The pager list is padded so it can wrap around. The last image goes first and the
			// first image goes last, so 3 banners A, B, C become C, A, B, C, A. Pages 1 to size
			// hold the real banners, which is why the click handler reads position - 1. This needs
			// at least one banner, or infos.get throws; showView only calls this method with a
			// non-empty list.
			cycleView.add(ViewFactory.getImageView(mContext, infos.get(infos.size() - 1).getUrl(), BINNER_IMAGE_ERROR));// 将最后一个ImageView添加进去
			for (int i = 0; i < infos.size(); i++) {
				cycleView.add(ViewFactory.getImageView(mContext, infos.get(i).getUrl(), BINNER_IMAGE_ERROR));
			}
			cycleView.add(ViewFactory.getImageView(mContext, infos.get(0).getUrl(), BINNER_IMAGE_ERROR));// 将第一个ImageView添加进去

			cycleViewPager.setCycle(true);// 设置是否循环播放

			// A single banner still gets three pages (A, A, A), but auto-scrolling is turned off.
			// Two or more banners scroll every 3000 ms.
			if (list_promotionTemplate.size() == 1) {
				cycleViewPager.setData(cycleView, infos, mAdCycleViewListener, BINNER_IMAGE_ERROR, true, true);
				cycleViewPager.setWheel(false);// 循环
			} else {
				cycleViewPager.setData(cycleView, infos, mAdCycleViewListener, BINNER_IMAGE_ERROR, false, true);
				cycleViewPager.setWheel(true);// 循环
			}

			cycleViewPager.setTime(3000);// 轮播时间
			cycleViewPager.setIndicatorCenter();// 定位方式
		}

	}

	/**
	 * Product id given to the filler item that evens out the two-column recommendation grid.
	 */
	public static int SPECAIL_PRODUCTGUESSTEMPLATE_PRODUCTID = 0;
	public static int BINNER_IMAGE_ERROR = 0;
	public static int ACTIVITY_IMAGE_ERROR = 1;

	// 展现Activity
	private void showActivity() {

		fragmentManager_activity = getFragmentManager();
		if (fragmentManager_activity == null) {
			activity_linear.setVisibility(View.GONE);
		} else {
			if (infos_activitty != null && infos_activitty.size() != 0) {
				infos_activitty.clear();
			}
			if (cycleView_activity != null && cycleView_activity.size() != 0) {
				cycleView_activity.clear();
			}

			/* 活动图点击处理 */
			CycleViewPager.ImageCycleViewListener mAdCycleViewListenerActivity = new CycleViewPager.ImageCycleViewListener() {

				@Override
				public void onImageClick(ADInfo info, int position, View imageView) {
					if (cycleViewPager_Activity.isCycle()) {
						// Same offset as the banner: page 1 is index 0 of
						// appActivityPromotionList, because the pager starts with a copy of the
						// last item.
						PromotionTemplate binner_template = appActivityPromotionList.get(position - 1);
						String links = binner_template.getLinks();
						String detailLinks = binner_template.getDetailLinks();
						String chineseNanme = binner_template.getChineseName();

						if (links != null && !links.equals("")) {
							JXActionUtil.category(mContext, links, detailLinks, chineseNanme);
						}
					}
				}

			};

			cycleViewPager_Activity = (CycleViewPager) fragmentManager_activity.findFragmentById(R.id.fragment_cycle_viewpager_activity);
			for (int i = 0; i < appActivityPromotionList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(appActivityPromotionList.get(i).getNewPicture());
				info.setContent("图片-->" + i);
				infos_activitty.add(info);
			}
			// Same wrap-around padding as the banner. appActivityPromotionList must be non-empty
			// here, and showView checks that before calling.
			cycleView_activity.add(ViewFactory.getImageView(mContext, infos_activitty.get(infos_activitty.size() - 1).getUrl(),
					ACTIVITY_IMAGE_ERROR));// 将最后一个ImageView添加进去
			for (int i = 0; i < infos_activitty.size(); i++) {
				cycleView_activity.add(ViewFactory.getImageView(mContext, infos_activitty.get(i).getUrl(), ACTIVITY_IMAGE_ERROR));
			}
			cycleView_activity.add(ViewFactory.getImageView(mContext, infos_activitty.get(0).getUrl(), ACTIVITY_IMAGE_ERROR));// 将第一个ImageView添加进去

			cycleViewPager_Activity.setCycle(true);// 设置是否循环播放

			if (appActivityPromotionList.size() == 1) {
				cycleViewPager_Activity.setData(cycleView_activity, infos_activitty, mAdCycleViewListenerActivity,
						ACTIVITY_IMAGE_ERROR, true, false);
				cycleViewPager_Activity.setWheel(false);// 循环
			} else {
				cycleViewPager_Activity.setData(cycleView_activity, infos_activitty, mAdCycleViewListenerActivity,
						ACTIVITY_IMAGE_ERROR, false, false);
				cycleViewPager_Activity.setWheel(true);// 循环
			}

			cycleViewPager_Activity.setTime(3000);// 轮播时间
			cycleViewPager_Activity.setIndicatorCenter();// 定位方式
		}

	}

	// 展现抢购页
	private void showPurchaseGridview() {

		// A new receiver is registered on every call. isRegister lets initData and onDestroyView
		// unregister it. initData does so before each request, so showView can register again
		// without stacking receivers.
		countDownTimerBraodReceiver = new CountDownTimerBraodReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvovia.countdowntimer");
		mContext.registerReceiver(countDownTimerBraodReceiver, filter);
		isRegister = true;

		/* 处理计时器 */
		if (!isFirst) {
			mContext.stopService(new Intent(mContext, CountDownTimerService.class));
		}

		// Only a real remaining time starts the service. An empty value or the text 抢购时间已过 leaves
		// the timer digits as they were.
		if (surplusTime != null && !surplusTime.equals("") && !surplusTime.equals("抢购时间已过")) {
			Intent intent = new Intent(mContext, CountDownTimerService.class);
			intent.putExtra("time", surplusTime);
			mContext.startService(intent);
		}

	}

	/**
	 * 页面销毁过程中,取消广播的注册
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Both receivers are unregistered on mContext, the same context they were registered on.
		if (isRegister) {
			mContext.unregisterReceiver(countDownTimerBraodReceiver);
		}
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}

	@Override
	public void initData() {

		// 重新请求数据前先取消计时广播
		if (isRegister) {
			// This pairs with the registration in showPurchaseGridview. Unregistering a receiver
			// that is not registered throws IllegalArgumentException, hence the flag check.
			mContext.unregisterReceiver(countDownTimerBraodReceiver);
			isRegister = false;
		}

		HomePagePartGetRequest req = new HomePagePartGetRequest();
		req.setPromoteType("app");
		getService().getHomePagePart(req, new CallBack<HomePagePartGetResponse>() {
			@Override
			public void onSuccess(HomePagePartGetResponse t) {

				mRecyclerView.refreshComplete(homepage_search_linear);
				if (t.isSucc()) {
					Gson gson = new Gson();
					String json = gson.toJson(t);
					// The whole successful response is stored as JSON under cache_binner, and
					// onError rebuilds the page from it.
					ACache.get(mContext).put("cache_binner", json);

					showView(t);

				} else {
					loading_view.setVisibility(View.INVISIBLE);
					empty_view.setVisibility(View.VISIBLE);
					Utils.showErrorMessage(mContext, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				mRecyclerView.refreshComplete(homepage_search_linear);
				String homepage = ACache.get(mContext).getAsString("cache_binner");
				Gson gson = new Gson();
				// Gson returns null for null or empty input, so a missing cache entry leads to the
				// empty view.
				HomePagePartGetResponse t = gson.fromJson(homepage, HomePagePartGetResponse.class);
				if (t == null || t.equals("")) {

					loading_view.setVisibility(View.INVISIBLE);
					empty_view.setVisibility(View.VISIBLE);

				} else {
					showView(t);
				}
			}

		});

	}

	/* --------------- 为你推荐 ---------------- */
	private void likeProduct() {
		page = 1;
		likeConfig_Quest();

		getService().getGuessPageProduct(req, new CallBack<ListProductGuessWithPageResponse>() {

			@Override
			public void onSuccess(ListProductGuessWithPageResponse t) {
				loading_view.setVisibility(View.INVISIBLE);
				if (t.isSucc()) {
					// An empty result still goes through showLikeProoduct so the grid is cleared.
					// It is not cached, though, and the unread message count is only fetched after
					// a non-empty result.
					if (t.getProductGuessList() == null || t.getProductGuessList().size() == 0) {
						empty_view.setVisibility(View.INVISIBLE);
						showLikeProoduct(t);
					} else {

						empty_view.setVisibility(View.INVISIBLE);

						Gson gson = new Gson();
						String json = gson.toJson(t);
						ACache.get(mContext).put("cache_homepage_like_product", json);

						showLikeProoduct(t);
						getMessageCount();

					}
				} else {
					empty_view.setVisibility(View.VISIBLE);
					Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(WaspError error) {
				String homepage = ACache.get(mContext).getAsString("cache_homepage_like_product");
				Gson gson = new Gson();
				// Falls back to the last non-empty result that onSuccess cached.
				ListProductGuessWithPageResponse t = gson.fromJson(homepage, ListProductGuessWithPageResponse.class);
				if (t == null || t.equals("")) {
					empty_view.setVisibility(View.VISIBLE);
				} else {
					loading_view.setVisibility(View.INVISIBLE);
					empty_view.setVisibility(View.INVISIBLE);
					showLikeProoduct(t);
				}
			}

		});

	}

	private void showLikeProoduct(ListProductGuessWithPageResponse t) {

		// 数量为奇数时补一个占位商品
		if (t.getProductGuessList().size() % 2 == 1) {
			ProductGuessTemplate productGuessTemplate = new ProductGuessTemplate();
			productGuessTemplate.setProductID(SPECAIL_PRODUCTGUESSTEMPLATE_PRODUCTID);
			t.getProductGuessList().add(t.getProductGuessList().size(), productGuessTemplate);
		}

		// On the first fill, the field takes the response's list itself. Once the adapter holds
		// that list, later refreshes change it in place with clear and addAll, so the adapter
		// keeps seeing the same object.
		if (list_productGuessTemplate == null || list_productGuessTemplate.size() == 0) {
			list_productGuessTemplate = t.getProductGuessList();
		} else {
			list_productGuessTemplate.clear();
			list_productGuessTemplate.addAll(t.getProductGuessList());
		}

		if (likeProductAdapter == null) {
			likeProductAdapter = new GuessLikeProductAdapter(list_productGuessTemplate, mContext);
			mRecyclerView.setAdapter(likeProductAdapter);
		} else {
			likeProductAdapter.notifyDataSetChanged();
		}

		// After the first page is shown, page is 2, so the next loadMore asks for page 2.
		// likeProduct resets it to 1 before each refresh.
		page++;
	}

	// 显示顶部banner、抢购、活动
	private void showView(HomePagePartGetResponse t) {

		/* 活动轮播 */
		appActivityPromotionList = t.getAppActivityPromotionList();
		if (appActivityPromotionList != null && appActivityPromotionList.size() != 0) {
			showActivity();
		} else {
			activity_linear.setVisibility(View.GONE);
		}

		if (list_promotionTemplate != null && list_promotionTemplate.size() != 0) {
			list_promotionTemplate.clear();
		}
		// list_promotionTemplate now refers to the response's list, which the banner click handler
		// indexes into.
		list_promotionTemplate = t.getPromotionList();
		if (list_promotionTemplate != null && list_promotionTemplate.size() != 0) {
			showBanner();
		} else {
			binner_relative.setVisibility(View.GONE);
		}

		/* 抢购页展示 */
		rushProductForHomePageTemplate = t.getRushProductForHomePageTemplate();
		// An empty surplusTime hides the rush section and starts no timer, but the image and price
		// are still filled in.
		if (rushProductForHomePageTemplate != null) {
			surplusTime = rushProductForHomePageTemplate.getSurplusTime();
			if (surplusTime == null || surplusTime.equals("")) {
				rush_product_main.setVisibility(View.GONE);
			} else {
				rush_product_main.setVisibility(View.VISIBLE);
				showPurchaseGridview();
			}

			Glide.with(activity).load(CartTool.getPicUrl(rushProductForHomePageTemplate.getImages())).placeholder(R.drawable.phone_price_default)
					.error(R.drawable.phone_price_default).into(home_spe_shopping);
			if (rushProductForHomePageTemplate.getTradePrice() != null) {
				home_spe_price.setText(rushProductForHomePageTemplate.getTradePrice().toString());
			}

		} else {
			rush_product_main.setVisibility(View.GONE);
		}

		
		/*产品推荐图片*/
		ProductRecommendImgTemplate productRecommendImgTemplate = t.getProductRecommendImgTemplate();
		if(productRecommendImgTemplate != null){
			String appDedicatedImg = productRecommendImgTemplate.getAppDedicatedImg();
			String supervaluComboImg = productRecommendImgTemplate.getSupervaluComboImg();
			
			Glide.with(activity).load(CartTool.getPicUrl(appDedicatedImg)).placeholder(R.drawable.phone_price_default)
			.error(R.drawable.phone_price_default).into(phone_price);
			Glide.with(activity).load(CartTool.getPicUrl(supervaluComboImg)).placeholder(R.drawable.phone_price_default)
			.error(R.drawable.phone_price_default).into(package_price);
			
			if(!TextUtils.isEmpty(productRecommendImgTemplate.getAppDedicatedTypeName())){
				appDedicatedTypeName.setText(productRecommendImgTemplate.getAppDedicatedTypeName());
			}
			if(!TextUtils.isEmpty(productRecommendImgTemplate.getAppdedicatedTips())){
				appdedicatedTips.setText(productRecommendImgTemplate.getAppdedicatedTips());
			}
			if(!TextUtils.isEmpty(productRecommendImgTemplate.getComboTypeName())){
				comboTypeName.setText(productRecommendImgTemplate.getComboTypeName());
			}
			if(!TextUtils.isEmpty(productRecommendImgTemplate.getComboTips())){
				comboTips.setText(productRecommendImgTemplate.getComboTips());
			}
		}
		
		
		/* 位置推广图片 */
		List<PositionPromotionTemplate> positionPromotionList = t.getPositionPromotionList();
		// All four sections are hidden first, so a position missing from this response stays
		// hidden after a refresh.
		wonderful_activity_list_item_container.setVisibility(View.GONE);
		wonderful_activity_list_item_title_layout.setVisibility(View.GONE);
		elephant_recommended_list_title_layout.setVisibility(View.GONE);
		elephant_recommended_list_container.setVisibility(View.GONE);
		if(positionPromotionList != null && positionPromotionList.size() != 0){
			for(PositionPromotionTemplate promotionTemplate : positionPromotionList){
				
				// 是否有数据
				List<PromotionTemplate> promotionTemplates = promotionTemplate.getPromotionList();
				// Positions with no promotions are skipped, leaving their section hidden.
				if(promotionTemplates == null || promotionTemplates.size() == 0){
					continue;
				}
				
				switch (promotionTemplate.getPositionID()) {
				case "2006":
					/* 新人专享 */
					showNewCustomer(promotionTemplates);
					break;
				case "2007":
					/* 精彩活动列表 */
					showWonderfulActivityList(promotionTemplate);
					break;
				case "2008":
					/* 推荐列表 */
					showElephantRecommendedList(promotionTemplate);
					break;
				default:
					break;
				}
			}
		}

		/* 表格布局-分类 */
		appChannelTemplates = t.getAppChannelTemplates();
		if (appChannelTemplates == null || appChannelTemplates.size() == 0) {

			category_gridview_linear.setVisibility(View.GONE);
		} else {
			showCategoryGridView();
		}

		if (isFirst) {
			isFirst = false;
		}

		/* 为你推荐初始化 */
		likeProduct();

	}

	private void showNewCustomer(List<PromotionTemplate> promotionTemplates) {

		if(promotionTemplates.size() > 0){
			Glide.with(activity).load(promotionTemplates.get(0).getNewPicture())
			.placeholder(R.drawable.new_customer_placeholder).error(R.drawable.new_customer_placeholder)
			.into(home_new_customer);
			
			// These listeners replace the fragment's own onClick set in initView for the two
			// images. Once promotions arrive, a tap follows the promotion link instead of opening
			// the fixed pages. Only the first two promotions are used.
			home_new_customer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealClickSkip(promotionTemplates.get(0));
				}
			});
		}
		
		
		if(promotionTemplates.size() > 1){
			Glide.with(activity).load(promotionTemplates.get(1).getNewPicture())
					.placeholder(R.drawable.new_customer_placeholder).error(R.drawable.new_customer_placeholder).into(home_share_news);
			
			home_share_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealClickSkip(promotionTemplates.get(1));
				}
			});
		}
	}

	private void showWonderfulActivityList(PositionPromotionTemplate promotionTemplate) {

		wonderful_activity_list_item_title_layout.setVisibility(View.VISIBLE);
		wonderful_activity_list_item_title.setText(promotionTemplate.getTitle());
		// removeAllViews keeps a refresh from appending a second copy of the items.
		wonderful_activity_list_item_container.removeAllViews();
		wonderful_activity_list_item_container.setVisibility(View.VISIBLE);

		// 根据屏幕宽度,给item设置一个固定高度
		int screenWidth = PhoneUtil.getScreenWidth(mContext);
		// Height is width / 3.41. For example, a screen 1080 px wide gives items 316 px high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 3.41f));
		LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(screenWidth, Utils.dip2px(mContext, 6));
		
		for (int i=0;i<promotionTemplate.getPromotionList().size();i++) {
			
			final PromotionTemplate template = promotionTemplate.getPromotionList().get(i);
			
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			Glide.with(activity).load(template.getNewPicture())
					.placeholder(R.drawable.wonderful_activity_item_placeholder).error(R.drawable.wonderful_activity_item_placeholder).into(imageView);

			wonderful_activity_list_item_container.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealClickSkip(template);
				}
			});
			
			// A 6dp divider goes between items, but not after the last one.
			if(i + 1 != promotionTemplate.getPromotionList().size()){
				ImageView divider = new ImageView(mContext);
				divider.setLayoutParams(layoutParamsDivider);
				wonderful_activity_list_item_container.addView(divider);
			}
		}
	}

	private void showElephantRecommendedList(PositionPromotionTemplate promotionTemplate) {

		elephant_recommended_list_title_layout.setVisibility(View.VISIBLE);
		elephant_recommended_list_title_layout_title.setText(promotionTemplate.getTitle());
		elephant_recommended_list_container.removeAllViews();
		elephant_recommended_list_container.setVisibility(View.VISIBLE);
		
		// Items are width / 1.87 wide and that width / 1.66 tall, with 4dp on each side. For
		// example, a 1080 px screen gives 577 x 347 px. One LayoutParams object is shared by all
		// items.
		int itemWidth = (int) (PhoneUtil.getScreenWidth(mContext) / 1.87f);
		int dp_4 = PhoneUtil.dip2px(mContext, 4);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth / 1.66f));
		layoutParams.setMargins(dp_4, 0, dp_4, 0);
		
		for (final PromotionTemplate template : promotionTemplate.getPromotionList()) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			Glide.with(activity).load(template.getNewPicture())
					.placeholder(R.drawable.elephant_recommended_item_placeholder).error(R.drawable.elephant_recommended_item_placeholder).into(imageView);

			elephant_recommended_list_container.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealClickSkip(template);
				}
			});
		}
	}
	
	private void dealClickSkip(PromotionTemplate promotionTemplate){
		String links = promotionTemplate.getLinks();
		String detailLinks = promotionTemplate.getDetailLinks();
		String chineseName = promotionTemplate.getChineseName();

		// Promotions with a null or empty link do nothing when tapped.
		if (links != null && !links.equals("")) {
			JXActionUtil.category(mContext, links, detailLinks, chineseName);
		}
	}

	private void loadMore() {
		likeConfig_Quest();

		getService().getGuessPageProduct(req, new CallBack<ListProductGuessWithPageResponse>() {
			@Override
			public void onSuccess(ListProductGuessWithPageResponse listProductGuessWithPageResponse) {

				mRecyclerView.refreshComplete();
				mRecyclerView.loadMoreComplete();

				if (listProductGuessWithPageResponse.isSucc()) {
					if (listProductGuessWithPageResponse.getProductGuessList() == null
							|| listProductGuessWithPageResponse.getProductGuessList().size() == 0) {

						mRecyclerView.loadMoreComplete();

					} else {

						list_productGuessTemplate.addAll(listProductGuessWithPageResponse.getProductGuessList());
						likeProductAdapter.notifyDataSetChanged();
						// page only advances when a page actually came back. An empty or failed
						// load leaves it unchanged, so the next scroll asks for the same page
						// again.
						page++;

					}
				} else {
					Toast.makeText(mContext, listProductGuessWithPageResponse.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(WaspError error) {
				mRecyclerView.loadMoreComplete();
				mRecyclerView.refreshComplete();
				Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void getMessageCount() {

		MessageUidRequest req = new MessageUidRequest();

		getService().notReadCount(req, new CallBack<MessageNotReadResponse>() {
			@Override
			public void onSuccess(MessageNotReadResponse t) {

				// On error the count is left alone, so the badge keeps its previous state.
				messageCount = t.getCount();

				isHaveMessage(message_btn);

			}

			@Override
			public void onError(WaspError error) {

			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Every time the fragment is shown again, the whole page reloads and the list scrolls back
		// to the top.
		if (!hidden) {
			showLoadingView();
			initData();
			navigation_gridview.requestFocus();
			mRecyclerView.scrollToPosition(0);

		}
	}

	/**
	 * 判断有无未读消息
	 * 
	 * @param btn
	 */
	@SuppressWarnings("deprecation")
	private void isHaveMessage(ImageButton btn) {

		if (messageCount != 0) {
			btn.setBackgroundResource(R.drawable.home_information_red);
		} else {
			hasGetNews = sp.getBoolean("TSnews", false);
			if (hasGetNews) {
				btn.setBackgroundResource(R.drawable.home_information_red);
			} else {
				btn.setBackgroundResource(R.drawable.home_information);
			}
		}
	}

	/**
	 * 倒计时
	 */
	class CountDownTimerBraodReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// time is read as six digits, HHMMSS. For example, "013005" shows 01, 30 and 05. A
			// string shorter than six characters makes charAt throw. "000001" reloads the page
			// data instead of showing the last second.
			String time = intent.getStringExtra("time");
			if (time != null) {
				if (time.equals("000001")) {
					initData();
				} else {
					time_hours_text.setText(String.valueOf(time.charAt(0)) + String.valueOf(time.charAt(1)));
					time_minute_text.setText(String.valueOf(time.charAt(2)) + String.valueOf(time.charAt(3)));
					time_seconds_text.setText(String.valueOf(time.charAt(4)) + String.valueOf(time.charAt(5)));
				}
			}

		}

	}

	/* 绑定个推 */
	private class GeTuiBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.getui.first_red".equals(intent.getAction())) {
				message_btn.setBackgroundResource(R.drawable.home_information_red);
			} else {
				message_btn.setBackgroundResource(R.drawable.home_information);

			}
		}
	}

	/* 设置为你推荐查询参数 */
	private void likeConfig_Quest() {
		pageForm.setPage(page);
		pageForm.setSize(pageOfSize);
		req.setPageForm(pageForm);
		// Logged-in users are matched by uid. Otherwise the product ids of all RecordDB records
		// are sent, and nothing extra is set when there are none. req and pageForm are fields, so
		// values set here stay on them for the next call.
		if (JXSession.getInstance().isLogin()) {
			int userId = JXSession.getInstance()
					.getUserInfo()
					.getUid();
			req.setUid(userId);
		} else {
			RecordDB db = new RecordDB(mContext);
			List<Record> recordId = db.getAllRecord();
			if (recordId != null && recordId.size() != 0) {
				ArrayList<Integer> list_productId = new ArrayList<Integer>();
				for (int i = 0; i < recordId.size(); i++) {
					list_productId.add(recordId.get(i).getPId());
				}

				req.setProductIds(list_productId);
			}
		}
	}

}
