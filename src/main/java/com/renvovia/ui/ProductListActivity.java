package com.renvovia.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.ProductListGridAdapter;
import com.renvovia.adapter.ProductListListAdapter;
import com.renvovia.bean.PostEvent;
import com.renvovia.db.RecordDB;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.fragment.ScreenBrandAndPrice;
import com.renvovia.utils.Utils;
import com.renvovia.view.QuickReturnListView;
import com.lorbeza.domain.BrandWithLetterTemplate;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.PriceSectionTemplate;
import com.lorbeza.request.ListProductGetByConditionRequest;
import com.lorbeza.response.ListProductByConditionGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends JXBaseAct implements View.OnClickListener, AbsListView.OnScrollListener, ScreenBrandAndPrice.OnChoseBrandAndPriceListener{
	public static final int productListActivityId = 1001;
	/** 分类id */
	public int cfid = 0;
	/** 二级分类id, -1 = none (read by the category menu fragments) */
	public int sCfid = -1;
	public String keyWord = "";
	private int pageNum = 1;
	/** 每页显示的条数 */
	private int pageSize = 20;
	/** 总页码 */
	private int totalNum = 0;
	private Integer order = 0;

	private SharedPreferences sf;
	private SharedPreferences.Editor editor;

	private QuickReturnListView quick_return_lv;
	private View emptyView;
	private View loadView;
	private RelativeLayout rl_search_empty;
	private Button pl_empty_retry_btn;
	private View footView;

	// listview 与 gridview 的adapter
	private ProductListListAdapter listadapter;
	private ProductListGridAdapter gridAdapter;

	public PriceSectionTemplate priceSectionTemplate = new PriceSectionTemplate();

	public ListProductByConditionGetResponse listProduct;
	private List<ListProductTemplate> list;
	private TextView tv_current_page;

	/**
	 * All products loaded so far for the current conditions.
	 */
	private List<ListProductTemplate> lists;

	private RadioGroup rg_classify;
	private List<ClassificationTemplate> listClassification;
	private String floorPrice;
	private String price;

	/**
	 * True when a further page may be requested. It is cleared while a page load is pending.
	 */
	private boolean loadType = true;
	private boolean reload = false;

	private TextView tv_sort;

	private ImageView iv_price;
	private LinearLayout ll_price;
	private TextView tv_price;

	/** 返回到顶部 */
	private ImageButton btn_return;

	private ImageButton btn_shopping_cart;
	private ImageButton btn_home;
	private ImageButton btn_finsh;
	/** 搜索条件view */
	private View screenView;
	private TextView tv_classify;
	private LinearLayout ll_composite;
	private LinearLayout ll_sales;
	private LinearLayout ll_screen;

	private ImageView iv_screen;
	private TextView tv_screen;
	/** 搜索内容 */
	private TextView tv_search_text;

	private LinearLayout ll_title;
	private LinearLayout ll_search;
	private ImageButton scan_btn;

	public List<BrandWithLetterTemplate> list_brand;
	public List<Integer> brandIds = new ArrayList<Integer>();
	private List<Integer> activityIds = new ArrayList<Integer>();
	/**
	 * True while the service buttons are opening. hidePopu does nothing in this state.
	 */
	public boolean popuAnimState = true;

	private boolean isFristLoad = true;
	/**
	 * 1 shows the list adapter, 2 shows the grid adapter.
	 */
	private int listType = 1;
	private TextView tv_brand;
	public View service_view;
	private ImageButton btn_service;
	private ImageButton btn_online_service;// 在线服务
	private ImageButton btn_doctor;
	private boolean loadBrandType = false;
	private ImageView letter_red_view;
	private NewsNoReadRecevier receiver;

	private int animState = 0;
	/**
	 * Code 0 starts the open animation for the service buttons. Code 1 dismisses the popup only if
	 * it has not been reopened since, because a reopen sets popuAnimState back to true.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showPopuAnim();
				break;
			case 1:
				if (!popuAnimState) {
					popupWindow.dismiss();
				}
				break;
			}
		}
	};
	private RecordDB recordDB;

	@Override
	public int setPopuWindowLoaction() {
		return 1;
	}

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_product_list, null);
	}

	@Override
	protected void initView() {
		hideLoadingView();
		hideEmptyView();
		tb.setVisibility(View.GONE);
		emptyView = findViewById(R.id.pl_empty_view);
		loadView = findViewById(R.id.pl_loading_view);

		iv_price = (ImageView) findViewById(R.id.iv_price);
		iv_screen = (ImageView) findViewById(R.id.iv_screen);

		scan_btn = (ImageButton) findViewById(R.id.scan_btn);
		scan_btn.setVisibility(View.GONE);

		service_view = LayoutInflater.from(activity).inflate(R.layout.product_list_popu_service, null);
		btn_online_service = (ImageButton) service_view.findViewById(R.id.btn_online_service);
		btn_doctor = (ImageButton) service_view.findViewById(R.id.btn_doctor);

		letter_red_view = (ImageView) findViewById(R.id.letter_red_view);
		btn_service = (ImageButton) findViewById(R.id.btn_service);
		footView = LayoutInflater.from(activity).inflate(R.layout.lv_produt_list_foot_view, null);
		tv_search_text = (TextView) findViewById(R.id.tv_search_text);
		pl_empty_retry_btn = (Button) findViewById(R.id.pl_empty_retry_btn);
		btn_shopping_cart = (ImageButton) findViewById(R.id.btn_shopping_cart);
		quick_return_lv = (QuickReturnListView) findViewById(R.id.quick_return_lv);
		btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);
		btn_finsh = (ImageButton) findViewById(R.id.btn_finsh);
		btn_finsh.setOnClickListener(this);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		btn_return = (ImageButton) findViewById(R.id.btn_return);
		rl_search_empty = (RelativeLayout) findViewById(R.id.rl_search_empty);
		quick_return_lv.getAbsListView().setOnScrollListener(this);
		btn_return.setOnClickListener(this);
		pl_empty_retry_btn.setOnClickListener(this);
		btn_service.setOnClickListener(this);
		btn_online_service.setOnClickListener(this);
		btn_doctor.setOnClickListener(this);
		tv_classify = (TextView) findViewById(R.id.tv_classify);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		tv_screen = (TextView) findViewById(R.id.tv_screen);
		ll_composite = (LinearLayout) findViewById(R.id.ll_composite);
		ll_sales = (LinearLayout) findViewById(R.id.ll_sales);
		ll_screen = (LinearLayout) findViewById(R.id.ll_screen);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_composite.setOnClickListener(this);
		ll_sales.setOnClickListener(this);
		ll_screen.setOnClickListener(this);
		ll_price.setOnClickListener(this);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_current_page.setVisibility(View.GONE);

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);

		// The footer is attached before any adapter is set. On older platform versions ListView
		// accepts footers only before setAdapter.
		btn_shopping_cart.setOnClickListener(this);
		((ListView) quick_return_lv.getAbsListView()).addFooterView(footView);
		sf = getSharedPreferences("version_update", Context.MODE_PRIVATE);
		editor = sf.edit();

		receiver = new NewsNoReadRecevier();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gengxin.huanxin.kf");
		filter.addAction("com.huanxin.clear");
		// This receiver is unregistered in onDestroy.
		registerReceiver(receiver, filter);


		// A tap on the top bar closes the service popup if it is open.
		findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(popupWindow != null && popupWindow.isShowing()){
					hidePopu();
				}
			}
		});

	}



	@Override
	public void initData() {
		if (isFristLoad) {
			loadView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(keyWord)) {
			keyWord = getIntent().getStringExtra("keyword");
		}
		// Intent values are used only when no keyword or category is already set, so values set on
		// the activity itself take precedence.
		if (cfid < 1) {
			cfid = getIntent().getIntExtra("cfid", 0);
		}
		ListProductGetByConditionRequest request = new ListProductGetByConditionRequest();
		// The category id is sent only when positive, and the keyword only when not empty, so an
		// empty field does not narrow the search.
		if (cfid > 0) {
			request.setCfid(cfid);
		}

		if (!TextUtils.isEmpty(keyWord)) {
			tv_search_text.setText(keyWord);
			request.setKeyword(keyWord);
		} else {
			tv_search_text.setText(keyWord);
		}
		request.setOrder(order);
		if(brandIds != null && brandIds.size() > 0){
			request.setBrandIds(brandIds);
		}
		
		if(activityIds != null && activityIds.size() > 0){
			request.setActTypeIDs(activityIds);
		}

		// A price range is sent when either bound is set. onChose fills the floor with 0 when only
		// an upper bound is given.
		if (priceSectionTemplate.getFloor() != null || priceSectionTemplate.getCeiling() != null) {
			request.setPriceSectionTemplate(priceSectionTemplate);
		}

		PageForm pageForm = new PageForm();
		pageForm.setPage(pageNum);
		pageForm.setSize(pageSize);
		request.setPageForm(pageForm);
		getService().getListProductByCondition(request, new CallBack<ListProductByConditionGetResponse>() {
			@Override
			public void onSuccess(ListProductByConditionGetResponse t) {
				showSuccesView(t);
			}

			@Override
			public void onError(WaspError error) {
				emptyView.setVisibility(View.VISIBLE);
				loadView.setVisibility(View.GONE);
			}
		});
		
		// The unread badge is only turned on here. It is hidden by searchDataEmpty or the
		// broadcast receiver.
		int NRcount = sf.getInt("hxNoRead", 0);
		if (NRcount > 0) {
			letter_red_view.setVisibility(View.VISIBLE);
		}
	}

	protected void showSuccesView(ListProductByConditionGetResponse t) {
		if (t.isSucc()) {
			loadView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			loadType = true;
			if (t.getListProductList() != null && t.getListProductList().size() > 0) {
				listProduct = t;
				isFristLoad = false;
				quick_return_lv.getAbsListView().setVisibility(View.VISIBLE);
				// INVISIBLE keeps the title's space in the layout, while GONE would not.
				ll_title.setVisibility(View.INVISIBLE);
				rl_search_empty.setVisibility(View.GONE);
				btn_shopping_cart.setVisibility(View.VISIBLE);
				btn_service.setVisibility(View.VISIBLE);
				listClassification = t.getListClassification();
				totalNum = t.getTotalPage();
				// The footer is shown only while pages remain after the current one. Otherwise it
				// is removed from the list; it is added only in initView.
				if (totalNum > 1 && pageNum < totalNum) {
					footView.setVisibility(View.VISIBLE);
				} else {
					footView.setVisibility(View.GONE);
					((ListView) quick_return_lv.getAbsListView()).removeFooterView(footView);
				}
				tv_current_page.setText(pageNum + " / " + totalNum);
				showProductType(t.getListProductList());
			}else{
				searchDataEmpty();
			}
		}else{
			searchDataEmpty();
		}

	}

	private void searchDataEmpty() {
		btn_service.setVisibility(View.GONE);
		letter_red_view.setVisibility(View.GONE);
		quick_return_lv.getAbsListView().setVisibility(View.GONE);
		btn_shopping_cart.setVisibility(View.GONE);
		ll_title.setVisibility(View.INVISIBLE);
		rl_search_empty.setVisibility(View.VISIBLE);
	}

	private void showProductType(List<ListProductTemplate> listProduct) {
		if (listProduct != null && listProduct.size() > 0) {
			// A reload (new sort or filter) replaces the data. Otherwise the new page is appended
			// to the rows already shown.
			if (!reload) {
				if (lists != null && lists.size() > 0) {
					lists.addAll(listProduct);
				} else {
					// The first page's response list itself becomes the backing list, and later
					// pages are added to it.
					lists = listProduct;
				}

				if (listType == 1) {
					// Keeps the current list adapter only for pages after the first. Page 1 always
					// gets a fresh adapter over the new list.
					if (listadapter != null && listadapter.getCount()> 0 && pageNum > 1) {
						listadapter.notifyDataSetChanged();
					}else {
						listadapter = new ProductListListAdapter(lists, this.activity);
						quick_return_lv.getAbsListView().setAdapter(listadapter);
						listadapter.notifyDataSetChanged();
					}
				} else {
					// In grid mode the grid adapter already exists, created by setProductType or a
					// reload, and shares the same list.
					gridAdapter.notifyDataSetChanged();
				}
			} else {
				// Reload clears its flag here, so the next page appends again.
				lists = listProduct;
				reload = false;
				if (listType == 1) {
					listadapter = new ProductListListAdapter(lists, this.activity);
					quick_return_lv.getAbsListView().setAdapter(listadapter);
				} else {
					gridAdapter = new ProductListGridAdapter(lists, this.activity);
					quick_return_lv.getAbsListView().setAdapter(gridAdapter);
				}

			}
		}
	}

	private void sortPrice() {
		// Case 3 leaves the price tag alone so repeated taps toggle the direction. Cases 0 to 2
		// reset it to true.
		checkConditionStatue(3);
		// Tag true requests order 8 with the up icon, and the tag is flipped so the next tap
		// requests 7. The tag's text must parse as a boolean; Boolean.valueOf reads any other text
		// as false.
		boolean falge = Boolean.valueOf(ll_price.getTag().toString());
		if (falge) {
			sortDataList(8);
			ll_price.setTag(false);
			iv_price.setImageResource(R.drawable.price_up_blue);
		} else {
			sortDataList(7);
			ll_price.setTag(true);
			iv_price.setImageResource(R.drawable.price_down_blue);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_price:
			sortPrice();
			break;
		case R.id.btn_return:
			returnProductListTop();
			break;
		case R.id.btn_shopping_cart:
			startShoppingCart();
			break;
		case R.id.btn_service:
			popu(findViewById(R.id.ll_top));
			break;
		case R.id.btn_finsh:
			if(popupWindow != null && popupWindow.isShowing()){
				hidePopu();
			}else{
				finish();
			}
			break;
		case R.id.pl_empty_retry_btn:
			reload();
			break;
		case R.id.btn_online_service:
			hidePopu();
			gotoChat(0, 0, null, "在线客服", "1");
			break;
		case R.id.btn_doctor:
			hidePopu();
			gotoChat(0, 0, null, "在线药师", "2");
			break;
		case R.id.btn_home:
			if(popupWindow != null && popupWindow.isShowing()){
				hidePopu();
			}else{
				setProductType();
			}
			break;
		case R.id.ll_composite:
			checkConditionStatue(0);
			sortDataList(0);
			break;
		case R.id.ll_sales:
			checkConditionStatue(1);
			sortDataList(5);
			break;
		case R.id.ll_screen:
			showScreen();
			break;
		case R.id.ll_search:
			if(popupWindow != null && popupWindow.isShowing()){
				hidePopu();
			}else{
				tv_search_text.getText().toString();
				Utils.startActivity(ProductListActivity.this.activity, SearchProductActivity.class);
				ProductListActivity.this.activity.finish();
			}
			break;

		}
	}

	/**
	 * 查询条件
	 */
	private void showScreen() {
		checkConditionStatue(2);
		// The filter view and its fragment listener are set up once and reused on later opens.
		if (screenView == null) {
			screenView = LayoutInflater.from(this).inflate(R.layout.screen_view, null);
			ScreenBrandAndPrice screenBrandAndPrice = (ScreenBrandAndPrice) getSupportFragmentManager()
					.findFragmentById(R.id.screen_brand_and_price);
			screenBrandAndPrice.setOnChoseBrandAndPriceListener(this);
		}

		showPop(screenView);
		PostEvent postEvent = new PostEvent();
		postEvent.setContent("ProductListActivity");
		// Tells bus subscribers that the filter panel was opened from this screen.
		BusProvider.getDefault().post(postEvent);
	}

	private void startShoppingCart() {
		JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
	}

	/**
	 * Retries the same page with the same conditions. showSuccesView hides both views on success.
	 */
	private void reload() {
		loadView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		initData();

	}

	/**
	 * 返回顶部
	 */
	private void returnProductListTop() {
		quick_return_lv.getAbsListView().setSelection(0);
		quick_return_lv.returnTop();
		btn_return.setVisibility(View.INVISIBLE);
	}

	/**
	 * 切换列表
	 */
	private void setProductType() {
		if (quick_return_lv.getAbsListView().getAdapter() != null
				&& quick_return_lv.getAbsListView().getAdapter().getCount() > 0) {
			if (listType == 1) {
				btn_home.setBackgroundResource(R.drawable.small_img);
				listType = 2;
				gridAdapter = new ProductListGridAdapter(lists, this.activity);
				quick_return_lv.getAbsListView().setAdapter(gridAdapter);
			} else {
				btn_home.setBackgroundResource(R.drawable.big_img);
				listadapter = new ProductListListAdapter(lists, this.activity);
				quick_return_lv.getAbsListView().setAdapter(listadapter);
				listType = 1;
			}
			quick_return_lv.getAbsListView().setSelection(0);
			tv_current_page.setText("1" + " / " + totalNum);
		}
	}

	/**
	 * 显示条件筛选弹窗
	 * 
	 * @param view
	 */
	public void showPop(View view) {
		// Dismisses any open popup first, because the field is about to be replaced and the old
		// window would otherwise be unreachable.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// Any touch on the popup content closes it. The touch is consumed.
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.setFocusable(true);
				popupWindow.dismiss();
				return true;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				clearStatue();
			}
		});
		// ARGB color: alpha 0xb0 (176 of 255) over black dims the list behind the filter panel.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹窗的背景
		popupWindow.setBackgroundDrawable(dw);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(findViewById(R.id.ll_sales));
		}

	}

	/**
	 * 排序
	 * 
	 * @param type
	 *            0 综合，5 销量，7、8 价格
	 */
	private void sortDataList(int type) {
		// order, reload and pageNum are set before initData because initData reads them to build
		// the request. Order 7 and 8 sort by price.
		order = type;
		reload = true;
		pageNum = 1;
		initData();
	}

	private void checkConditionStatue(int state) {
		clearStatue();
		switch (state) {
		case 0:
			tv_classify.setTextColor(Color.parseColor("#2d9df9"));
			ll_price.setTag(true);
			break;
		case 1:
			tv_sort.setTextColor(Color.parseColor("#2d9df9"));
			ll_price.setTag(true);
			break;
		case 2:
			tv_screen.setTextColor(Color.parseColor("#2d9df9"));
			iv_screen.setImageResource(R.drawable.screen_blue);
			ll_price.setTag(true);
			break;

		case 3:
			tv_price.setTextColor(Color.parseColor("#2d9df9"));
			break;
		default:
			break;
		}
	}

	private void clearStatue() {
		tv_classify.setTextColor(Color.parseColor("#7b7b7b"));
		tv_screen.setTextColor(Color.parseColor("#7b7b7b"));
		tv_sort.setTextColor(Color.parseColor("#7b7b7b"));
		tv_price.setTextColor(Color.parseColor("#7b7b7b"));
		iv_screen.setImageResource(R.drawable.screen_grey);
		iv_price.setImageResource(R.drawable.price_up);
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		setCurrentNum(firstVisibleItem, visibleItemCount);
	}

	private void setCurrentNum(int firstVisibleItem, int visibleItemCount) {
		// 按最后一个可见条目计算当前所在页
		int currentNo;
		// Position just past the last visible row. Any list footer is counted too.
		int currentPosition = firstVisibleItem + visibleItemCount;
		if (listType == 1) {// list
			// Computes the page holding the last visible row, rounding up. With pageSize 20,
			// firstVisibleItem 18 and visibleItemCount 5: position 23 gives (23 + 19) / 20 = 2.
			currentNo = (currentPosition + pageSize - 1) / pageSize;
		} else {// grid
			// Counts each visible grid position as two products before rounding up. With pageSize
			// 20 and position 12: (24 + 19) / 20 = 2.
			currentNo = (currentPosition * 2 + pageSize - 1) / pageSize;
		}

		tv_current_page.setText(currentNo + " / " + totalNum);
		if (currentNo > 1) {
			btn_return.setVisibility(View.VISIBLE);
		} else {
			btn_return.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	// 状态发生改变时调用该方法
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			getNextPage(view);
			break;
		// A fling briefly shows the page indicator. Reaching idle checks whether the next page
		// should load.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			showCurrentPage();
			break;
		}

	}

	/**
	 * 下拉加载更多商品列表
	 * 
	 * @param view
	 */
	private void getNextPage(AbsListView view) {
		// Loads only when the last row is visible and no load is pending. loadType is cleared here
		// and set back to true only in showSuccesView when the response reports success.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && loadType) {
			loadType = false;
			// pageNum is 1-based. A further page is requested only while pageNum is below the
			// total page count from the last response.
			if (pageNum < totalNum) {
				pageNum++;
				initData();
			} else {
				footView.setVisibility(View.GONE);
				((ListView) quick_return_lv.getAbsListView()).removeFooterView(footView);
			}
		}
	}

	private void showCurrentPage() {
		tv_current_page.setVisibility(View.VISIBLE);
		// Fades the indicator out over 1000 ms and then removes it. A listener set after start
		// still receives the end callback.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);

		animation.setDuration(1000);

		tv_current_page.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				tv_current_page.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result opens the cart tab, whatever the request code.
		if (resultCode == RESULT_OK) {
			JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each call builds a new window around the same service_view. popuAnimState stays true until
	 * the open animation ends, and hidePopu ignores calls until then.
	 */
	public void popu(View showView) {
		popupWindow = new PopupWindow(service_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popuAnimState = true;
		popupWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹窗的背景
		popupWindow.setBackgroundDrawable(dw);
		service_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidePopu();
			}
		});
		showView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(popupWindow != null && popupWindow.isShowing()){
					hidePopu();
				}
			}
		});
		popupWindow.showAsDropDown(showView);
		// Waits 200 ms off the main thread, then posts code 0 so showPopuAnim runs through the
		// handler on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				animState = 0;
				handler.sendEmptyMessage(animState);
			}
		}).start();
	}

	/**
	 * Slides the online-service button 53 dp left and the doctor button 43 dp up over 300 ms. The
	 * doctor animation's end unlocks hidePopu.
	 */
	public void showPopuAnim() {

		btn_doctor.setVisibility(View.VISIBLE);
		btn_online_service.setVisibility(View.VISIBLE);
		ObjectAnimator translationx0 = ObjectAnimator.ofFloat(btn_online_service, "translationX", 0,
				-Utils.dip2px(activity, 53));
		AnimatorSet animationSet0 = new AnimatorSet();
		animationSet0.playSequentially(translationx0);
		animationSet0.setDuration(300);
		animationSet0.start();

		ObjectAnimator translationy1 = ObjectAnimator.ofFloat(btn_doctor, "translationY", 0,
				-Utils.dip2px(activity, 43));
		AnimatorSet animationSet1 = new AnimatorSet();
		animationSet1.playSequentially(translationy1);
		animationSet1.setDuration(300);
		animationSet1.start();
		animationSet1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				popuAnimState = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

		});

	}

	/**
	 * Plays the open animation in reverse, hides both buttons, then posts code 1 after 200 ms to
	 * dismiss the window.
	 */
	public void hidePopu() {
		if (!popuAnimState) {
			ObjectAnimator translationx0 = ObjectAnimator.ofFloat(btn_online_service, "translationX",
					-Utils.dip2px(activity, 53), 0);
			AnimatorSet animationSet0 = new AnimatorSet();
			animationSet0.playSequentially(translationx0);
			animationSet0.setDuration(300);
			animationSet0.start();

			ObjectAnimator translationy1 = ObjectAnimator.ofFloat(btn_doctor, "translationY",
					-Utils.dip2px(activity, 43), 0);
			AnimatorSet animationSet1 = new AnimatorSet();
			animationSet1.playSequentially(translationy1);
			animationSet1.setDuration(300);
			animationSet1.start();
			animationSet1.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					btn_doctor.setVisibility(View.GONE);
					btn_online_service.setVisibility(View.GONE);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							animState = 1;
							handler.sendEmptyMessage(animState);
						}
					}).start();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always finishes the activity. hidePopu only starts its animation and does not
			// wait for it.
			if(popupWindow != null && popupWindow.isShowing()){
				hidePopu();
			}
			activity.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		sf = null;
		editor = null;
	}


	@Override
	public void onChose(String beginPrice, String endPrice, List<Integer> select_activity, List<Integer> select_brands) {
		// Closing the filter popup fires its dismiss listener, which resets the condition
		// highlights before the new query starts.
		popupWindow.dismiss();
		priceSectionTemplate = new PriceSectionTemplate();
		activityIds =  new ArrayList<Integer>();
		brandIds = new ArrayList<Integer>();
		// new BigDecimal throws NumberFormatException if a price string is not numeric.
		if(!TextUtils.isEmpty(beginPrice)){
			priceSectionTemplate.setFloor(new BigDecimal(beginPrice));
		}else if(!TextUtils.isEmpty(endPrice)){
			priceSectionTemplate.setFloor(new BigDecimal("0"));
		}
		
		if(!TextUtils.isEmpty(endPrice)){
			priceSectionTemplate.setCeiling(new BigDecimal(endPrice));
		}
		
		activityIds = select_activity;
		brandIds = select_brands;
		// Filters restart from page 1 and replace the shown rows.
		reload = true;
		pageNum = 1;
		initData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	private class NewsNoReadRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The unread count from the extra toggles the badge. A missing count reads as 0 and
			// hides it.
			if ("com.gengxin.huanxin.kf".equals(intent.getAction())) {// 通知条数
				int count = intent.getIntExtra("xxtotal", 0);// 未读条数
				if (count > 0) {
					letter_red_view.setVisibility(View.VISIBLE);
				} else {
					letter_red_view.setVisibility(View.GONE);
				}
			} else if ("com.huanxin.clear".equals(intent.getAction())) {

				letter_red_view.setVisibility(View.GONE);

			}
		}

	}
}
