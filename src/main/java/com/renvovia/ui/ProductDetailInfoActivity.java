/*
 * Shows one product's detail page and lets the user buy, favourite, share or ask about it.
 * initData reads the product id from the launching intent and requests the product; showSuccesView
 * then fills the price, gifts and activities, photo pager, comments and recommendations.
 * productState picks the layout by product type, selling flag and stock. Several fields carry
 * state across reloads: product_buy_state, isPrescriptionDrug, isFristLoad, recordType and
 * packgeProductId. Child screens are opened for result with request code productDetailInfo, and
 * onActivityResult redraws the page when they return a changed product. Cart-count and favourite
 * changes arrive as bus events through the two @Subscribe methods.
 */
package com.renvovia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.adapter.EndlessViewPagerAdapter;
import com.renvovia.adapter.ProductCommentAdapter;
import com.renvovia.adapter.RecommendViewpagerAdapter;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.PostEvent;
import com.renvovia.bean.Record;
import com.renvovia.bean.ShareBean;
import com.renvovia.bean.XNGoods;
import com.renvovia.db.RecordDB;
import com.renvovia.pagerindicator.IconPageIndicator;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.ui.fragment.ActivityListDialog;
import com.renvovia.ui.fragment.ProductRecordFragment;
import com.renvovia.ui.fragment.RegisterSuccessDialog;
import com.renvovia.utils.Utils;
import com.renvovia.view.JXWebView;
import com.renvovia.view.MyScrollview;
import com.renvovia.view.ScrollViewContainer;
import com.renvovia.view.TitleBar;
import com.renvovia.view.WebViewInScrollView;
import com.lorbeza.core.utils.LORBEZAUtils;
import com.lorbeza.domain.EvaluationKeywordTemplate;
import com.lorbeza.domain.EvaluationTemplate;
import com.lorbeza.domain.ProductDetailActivityTemplate;
import com.lorbeza.domain.ProductGiftTemplate;
import com.lorbeza.domain.ProductRecommendTemplate;
import com.lorbeza.domain.SpecificationsTemplate;
import com.lorbeza.request.CallbackAddRequest;
import com.lorbeza.request.ProductBuyAlsoSeeListGetRequest;
import com.lorbeza.request.ProductDetailgetRequest;
import com.lorbeza.response.ListRecommendProductResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener both for its own views and for the title bar. The shared header and
 * popup machinery come from JxShopCartBaseAct.
 */
public class ProductDetailInfoActivity extends JxShopCartBaseAct implements
		View.OnClickListener, TitleBar.OnTitlBarClickListener {
	private ViewPager recommend_viewpager;
	private IconPageIndicator recommend_indicator;
	private ViewStub prescription_drug = null;
	private ViewStub product_stock = null;
	private Button btn_notification;
	private TextView tv_product_state;
	private TitleBar titlebar;
	/**
	 * Filled from the "productId" intent extra in initData; it is 0 when the extra is missing.
	 */
	private Integer productId = 0;
	private List<ProductDetailActivityTemplate> activityList;
	private ListView lv_comment_list;
	private DrawerLayout dl_product_detail;
	private Button pl_empty_retry_btn;
	private LinearLayout ll_shopping_cart, ll_buy_product;
	private TextView tv_search, tv_share, tv_market_price, tv_return_home,
			tv_price, tv_product_detail, tv_product_info, tv_position,
			tv_good_reputation, tv_activity_detail, tv_activity_type,
			tv_check_paramters, tv_check, tv_activity_actions, tv_title_solid;
	private TextView tv_service_type;
	private LinearLayout ll_concessions, ll_concessions_detail,
			ll_look_paramter, ll_hide_conncessions, ll_doctor, ll_collect,
			ll_product_actionbar, ll_comment_keyword_list;
	private LinearLayout ll_recommend_product;
	private ViewPager viewPager;
	private Button btn_join_shopping_cart;
	private LinearLayout ll_look_product_info;
	private RelativeLayout rl_select_image_text;
	private RelativeLayout ll_look_comments;
	private View load_mAt;
	private ScrollViewContainer scrollViewContainer;
	private JXWebView webView;
	private RelativeLayout rl_main;
	private ProductBaseDetailGetResponse productDetail;
	private ImageButton btn_paramter_state;
	private Integer commentNums;
	private ImageView iv_heart, iv_product_image;
	private View soild, image_text;
	private View emptyView;
	private View loadView;
	private TagListView tlv_comment_nums;
	private View v_sales;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private ProductRecordFragment productRecordFragment;
	private FrameLayout fl_shop_cart;
	private WebViewInScrollView sv_web;
	private MyScrollview scrollview_one;
	private EndlessViewPagerAdapter<String> pagerAdapter;
	private List<EvaluationKeywordTemplate> evaluationKeywordList;
	private List<EvaluationTemplate> productEvaluationList;
	private ProductCommentAdapter productCommentAdapter;
	private Activity activitys;
	private RecordDB recordDB;
	private SpecificationsTemplate productSales;
	private int packgeProductId;
	private XNGoods goods;
	private TextView tv_original_price;
	private int distance = 0;
	/**
	 * product_buy_state is passed to every child screen. productSalesshow and showPrescriptionDrug
	 * set it true, and the off-shelf and sold-out branches set it back to false.
	 */
	private boolean collect_state = true;
	private boolean product_buy_state = false;
	public final int ANIMATION_TIME = 500;
	private RelativeLayout shopping_count_relatvie;
	private boolean isAnimation = false;
	private String[] images;
	private View moreview;
	private boolean windowIsAlpha = false;
	private View load;
	/**
	 * Index of the photo page last selected in the image pager; it is passed to each photo
	 * fragment when that fragment is created.
	 */
	public int imgPosition = 0;
	String tel_400;
	/**
	 * Becomes true the first time the upper page is scrolled past distance, and nothing here sets
	 * it back. After that, switching between the container's pages leaves the action bar white.
	 */
	private boolean isScroll = false;
	private boolean isPrescriptionDrug = false;
	/**
	 * While true, showSuccesView rebuilds activityList from the response and then clears the flag.
	 * onActivityResult sets it again so a returned product gets its activities rebuilt.
	 */
	private boolean isFristLoad = true;
	/**
	 * Ensures the record fragment is added and the placeholder views are hidden only on the first
	 * successful load.
	 */
	private boolean recordType = true;

	// message 1 makes the add-to-cart button clickable again
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				btn_join_shopping_cart.setClickable(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Request code shared by the image-text, comment and parameter screens; onActivityResult
	 * handles all three the same way.
	 */
	public static final int productDetailInfo = 100;

	@Override
	public int setPopuWindowLoaction() {
		return 1;
	}

	@Override
	public void initData() {

		getShopCartNum();
		Utils.clearGTNews(this);
		productId = getIntent().getIntExtra("productId", 0);
		getProductDetail();

	}

	/**
	 * A failed response and a network error are handled the same way: the empty view with its
	 * retry button is shown and the loading view is hidden.
	 */
	private void getProductDetail() {
		ProductDetailgetRequest request = new ProductDetailgetRequest();
		request.setProductId(productId);
		getService().getProductBaseDetail(request,
				new CallBack<ProductBaseDetailGetResponse>() {

					@Override
					public void onSuccess(ProductBaseDetailGetResponse t) {
						if (t.isSucc()) {
							showSuccesView(t);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							loadView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(WaspError error) {
						emptyView.setVisibility(View.VISIBLE);
						loadView.setVisibility(View.GONE);
					}

				});

	}

	@Override
	public View onCustomTitlebarCreate() {
		return titlebar;
	}

	/**
	 * Central renderer, called after the first fetch and again from onActivityResult. productState
	 * must run before the activity and photo steps, because it inflates stubs and sets
	 * product_buy_state, which the photo fragments then read.
	 */
	private void showSuccesView(ProductBaseDetailGetResponse t) {
		ll_buy_product.setVisibility(View.VISIBLE);
		hideConnsession();
		productSales = t.getProductSales();
		// A sales spec with no quantity is set to 1, so the "N件" labels in productSalesshow always
		// show a number.
		if (productSales != null) {
			if (productSales.getNum() == null) {
				productSales.setNum(1);
			}
		}
		productDetail = t;
		productState(productDetail);
		// A service type of 0 labels the help button as the pharmacist; any other non-null value
		// labels it as customer service. When the type is null, the label keeps its layout text.
		if(productDetail.getServiceType()!=null){
			if(productDetail.getServiceType().intValue()==0){
				tv_service_type.setText("药师");
			}else{
				tv_service_type.setText("客服");
			}
		}
		if (productDetail.isActivityImgShow()) {
			tv_activity_actions.setVisibility(View.VISIBLE);
		} else {
			tv_activity_actions.setVisibility(View.GONE);
		}
		if (productDetail.getIsFavorite()) {
			iv_heart.setImageResource(R.drawable.heart_selected);

		} else {
			iv_heart.setImageResource(R.drawable.heart);
		}
		String price;
		// compareTo is used rather than equals, so prices that differ only in scale, such as 10.0
		// and 10.00, count as equal. That case, like a missing mobile price, shows the trade price and hides the original price.
		if (productDetail.getMobilePrice() == null || productDetail.getMobilePrice()
				.compareTo(productDetail.getTradePrice()) == 0) {
			price = productDetail.getTradePrice() + "";
			tv_original_price.setVisibility(View.GONE);
		} else {
			price = productDetail
					.changePrice(productDetail.getMobilePrice()) + "";
			tv_original_price.setVisibility(View.VISIBLE);
		}

		tv_price.setText("￥" + price);
		if (productDetail.getValidPeriod() > 0) {
			Utils.timeToString(productDetail.getValidPeriod());
		}
		tv_market_price.setText("￥" + productDetail.getMarketPrice());
		// setFlags replaces every paint flag, so anti-aliasing is set again together with the
		// strike-through.
		tv_market_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tv_product_detail.setText(productDetail.getFormatName());

		if (TextUtils.isEmpty(productDetail.getLongName())) {
			tv_product_info.setVisibility(View.GONE);
		} else {
			tv_product_info.setText(productDetail.getLongName());
			tv_product_info.setVisibility(View.VISIBLE);
		}
		commentNums = productDetail.getEvaluateRateNum();
		// For example, a comments rate of 98 with 120 reviewers gives "(98%好评， 120人)".
		tv_good_reputation.setText("("
				+ productDetail.getCommentsRate() + "%"
				+ "好评， " + commentNums + "人)");
		productDetail.getTradePrice().setScale(0, 1);
		evaluationKeywordList = productDetail.getEvaluationKeywordList();
		if (isFristLoad) {
			activityList = new ArrayList<ProductDetailActivityTemplate>();
			if (t.getActivityList() != null) {
				activityList.addAll(t.getActivityList());
			}
			// When gifts are present, one extra activity entry of type 0 is appended, named after
			// the first gift. getActivityType then shows it with the gift label on a red
			// background.
			if (t.getProductGifts() != null && t.getProductGifts().size() > 0) {
				ProductDetailActivityTemplate activityTemplate = new ProductDetailActivityTemplate();
				activityTemplate.setProductGifts(t.getProductGifts());
				activityTemplate.setActivityName("赠送 "
						+ ((ProductGiftTemplate) t.getProductGifts().get(0)).getChineseName());
				activityTemplate.setActivityType(0);
				activityList.add(activityTemplate);
			}
			productDetail.setActivityList(activityList);
			isFristLoad = false;
		}

		activityShow();

		showProductPhotos();
		// On a reload the tag view still holds the earlier tags and addTags appends to them, so a
		// view that already has tags is hidden.
		if (tlv_comment_nums.getCount() > 0) {
			tlv_comment_nums.setVisibility(View.GONE);
		}
		if (evaluationKeywordList != null && evaluationKeywordList.size() > 0) {
			List<Tag> tagList = new ArrayList<Tag>();
			Tag tag;
			for (int i = 0; i < evaluationKeywordList.size(); i++) {
				tag = new Tag();
				tag.setTitles(TextViewUtil.append(new TextViewUtil.StyleText(
						evaluationKeywordList.get(i).getChineseName(), 0,
						Color.parseColor("#383838")), activity)
						.append(TextViewUtil.append(
								new TextViewUtil.StyleText(" ("
										+ evaluationKeywordList.get(i)
												.getUserCount() + ")", 0, Color
										.parseColor("#2e9cf6")), activity)));
				tagList.add(tag);
			}
			tlv_comment_nums.addTags(tagList);
		} else {
			ll_comment_keyword_list.setVisibility(View.GONE);
		}
		ll_comment_keyword_list.setVisibility(View.GONE);
		productEvaluationList = productDetail.getEvaluationList();

		if (productEvaluationList != null && productEvaluationList.size() > 0) {
			productCommentAdapter = new ProductCommentAdapter(
					productEvaluationList, activity);
			productCommentAdapter.setData(productEvaluationList);
			lv_comment_list.setAdapter(productCommentAdapter);
			lv_comment_list.setVisibility(View.VISIBLE);
		} else {
			lv_comment_list.setVisibility(View.GONE);
		}

		// The "also bought" row is only requested for the purchasable types 1 and 2; prescription
		// types 0 and 3 keep it hidden.
		if (t.getProductType() == 1 || t.getProductType() == 2) {
			showRecommendlistview();
		}
		if (recordType) {
			productRecordFragment = new ProductRecordFragment();
			if (activity != null && !activity.isFinishing()) {
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.add(R.id.ll_show, productRecordFragment);
				ft.commitAllowingStateLoss();
			}
			emptyView.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			recordType = false;
		}

		// Redraws the cart badge from the global count straight away, without waiting for a
		// CartChangedEvent.
		updateCardNum(new CartChangedEvent(RENVOVIA.ShopCartNums));

		loadRecod();
	}

	/**
	 * Bus subscriber. Only events whose content is "JxShopCartBaseAct" are handled; those replace
	 * productDetail with the event's object and redraw the heart icon to match its favourite flag.
	 */
	@Subscribe
	public void getCollectState(PostEvent postEvent) {
		if (postEvent.getContent().equals("JxShopCartBaseAct")) {
			productDetail = (ProductBaseDetailGetResponse) postEvent
					.getObject();
			if (productDetail.getIsFavorite()) {
				iv_heart.setImageResource(R.drawable.heart_selected);
			} else {
				iv_heart.setImageResource(R.drawable.heart);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Browsing history is kept locally only for guests. An existing entry for this product just
	 * gets its timestamp refreshed, so viewing a product twice never creates a duplicate row.
	 */
	public void loadRecod() {
		if (!JXSession.getInstance().isLogin()) {
			Record record = recordDB
					.getRecordState(productDetail.getProductID());
			if (record != null) {
				record.setDate(System.currentTimeMillis());
				recordDB.updateRecordByPId(record);
			} else {
				// Unlike the on-screen price, the stored price uses the converted mobile price
				// whenever one exists, even if it equals the trade price.
				String price;
				if (productDetail.getMobilePrice() == null) {
					price = productDetail.getTradePrice() + "";
				} else {
					price = productDetail.changePrice(productDetail
							.getMobilePrice()) + "";
				}
				Record newRecord = new Record(null, productDetail
						.getProductID().intValue(), productDetail.getImages(),
						productDetail.getChineseName(), price, productDetail
								.getBrandName(), productDetail
								.getSpecifications(),
						System.currentTimeMillis());
				recordDB.addRecord(newRecord);
			}
		}
	}

	/**
	 * The image field is a list joined by '|'. split takes a regular expression, so the bar has to
	 * be escaped. For example, "a.jpg|b.jpg" gives two pages and the label "1/2".
	 */
	private void showProductPhotos() {
		if (productDetail.getImages() != null) {
			images = productDetail.getImages().split("\\|");
			pagerAdapter = new EndlessViewPagerAdapter<String>(
					getSupportFragmentManager(), viewPager, images,
					R.layout.viewpager_load) {
				@Override
				protected void requestNext() {
				}

				@Override
				protected Fragment getItemFragment(int position, String object) {
					Bundle bundle = new Bundle();
					bundle.putInt("index", position);
					bundle.putInt("imgPosition", imgPosition);
					bundle.putStringArray("images", images);
					bundle.putBoolean("product_buy_state", product_buy_state);
					bundle.putSerializable("productDetail", productDetail);
					return Fragment.instantiate(ProductDetailInfoActivity.this,
							PlaceholderFragment.class.getName(), bundle);
				}
			};
			viewPager.setAdapter(pagerAdapter);
			tv_position.setText(TextViewUtil
					.append(new TextViewUtil.StyleText("1/", 14, Color.WHITE), activity)
					.append(TextViewUtil.append(
							new TextViewUtil.StyleText("" + images.length, 12,
									Color.WHITE), activity)));
		} else {
			tv_position.setText(TextViewUtil
					.append(new TextViewUtil.StyleText("0/", 14, Color.WHITE), activity)
					.append(TextViewUtil.append(
							new TextViewUtil.StyleText("0", 12, Color.WHITE),
							activity)));
		}
	}

	/**
	 * Fills the "selected" row for purchasable products from productSales and sets the
	 * large-package flag. Later checks override earlier ones: a package id above 0 wins over the
	 * type switch, and a cleared large-package flag wins over everything. For example, type 1 with
	 * num 3 ends as "大包装3件".
	 */
	private void productSalesshow() {
		product_buy_state = true;
		ShopCartIsEnabled(true);
		lv_comment_list.setVisibility(View.VISIBLE);
		tlv_comment_nums.setVisibility(View.VISIBLE);
		ll_look_comments.setVisibility(View.VISIBLE);
		ll_concessions.setVisibility(View.VISIBLE);
		ll_look_product_info.setVisibility(View.VISIBLE);
		v_sales.setVisibility(View.VISIBLE);
		if (productSales.getType() != null) {
			tv_check.setText("已选");
			switch (productSales.getType()) {
			case 0:
				tv_check_paramters.setText(productSales.getProp1() + " "
						+ productSales.getProp2() + " " + productSales.getNum()
						+ "件");
				productDetail.setLargePackageType(true);
				break;
			case 1:
				tv_check_paramters.setText("大包装" + productSales.getNum() + "件");
				productDetail.setLargePackageType(false);
				break;
			case 2:
				tv_check_paramters.setText(productSales.getProductrelatedName()
						+ " " + productSales.getNum() + "件");
				productDetail.setLargePackageType(true);
				break;
			}
		} else if (!TextUtils.isEmpty(productDetail.getSpecifications())) {
			tv_check.setText("已选");
			tv_check_paramters.setText(productDetail.getSpecifications() + " "
					+ productSales.getNum() + "件");
			productDetail.setLargePackageType(true);
		} else {
			tv_check.setText("已选");
			tv_check_paramters.setText(productSales.getNum() + "件");
			productDetail.setLargePackageType(true);
		}
		if (packgeProductId > 0) {
			tv_check.setText("已选");
			tv_check_paramters.setText("套餐" + productSales.getNum() + "件");
			productDetail.setLargePackageType(true);
		}
		if (!productDetail.isLargePackageType()) {
			tv_check.setText("已选");
			tv_check_paramters.setText("大包装" + productSales.getNum() + "件");
		}
	}

	/**
	 * hideProductStock runs first so that a redraw of an in-stock product removes a sold-out
	 * banner left by an earlier render. The off-shelf check and the stock check both run, so an
	 * off-shelf product with no stock goes through the banner setup twice.
	 */
	private void productState(ProductBaseDetailGetResponse productDetail) {
		hideProductStock();
		switch (productDetail.getProductType()) {
		case 0:
		case 3:
			soild.setVisibility(View.GONE);
			showPrescriptionDrug();
			break;
		case 1:
		case 2:
			soild.setVisibility(View.VISIBLE);
			productSalesshow();
			break;
		}
		if (productDetail.getSelling() != 1) {// 下架渲染
			showProductShelves();
		}
		if (productDetail.getStock() <= 0) {// 售罄渲染
			showProductStock();
			ShopCartIsEnabled(false);
			product_buy_state = false;
		}
	}

	/**
	 * Only a product that can be bought gets the selector background; otherwise the button is gray
	 * and also disabled, so it ignores taps.
	 */
	private void ShopCartIsEnabled(boolean falge) {
		if (falge) {
			btn_join_shopping_cart
					.setBackgroundResource(R.drawable.btn_shop_cart_slector);
		} else {
			btn_join_shopping_cart.setBackgroundResource(R.color.gray);
		}
		btn_join_shopping_cart.setEnabled(falge);
	}

	/**
	 * showProductStock has to run first, because tv_product_state and btn_notification only get
	 * their views when the stub is inflated.
	 */
	private void showProductShelves() {

		showProductStock();
		ShopCartIsEnabled(false);
		btn_notification.setVisibility(View.GONE);
		tv_product_state.setText("对不起，该商品已下架！");
		tv_product_state.setTextColor(Color.RED);
		product_buy_state = false;
	}

	/**
	 * A ViewStub can be inflated only once. Later calls reuse the stub reference, and after
	 * inflation ViewStub.setVisibility applies to the inflated layout.
	 */
	private void showProductStock() {
		if (product_stock != null) {
			product_stock.setVisibility(View.VISIBLE);
		} else {
			product_stock = (ViewStub) this.findViewById(R.id.product_stock);
			product_stock.inflate();
			tv_product_state = (TextView) findViewById(R.id.tv_product_state);
			btn_notification = (Button) findViewById(R.id.btn_notification);
			btn_notification.setOnClickListener(this);
		}
	}

	private void hideProductStock() {
		if (product_stock != null) {
			product_stock.setVisibility(View.GONE);
		}
	}

	/**
	 * The button relabel, the section hiding and the prescription flag happen only on the first
	 * inflation. Later calls only make the stub visible again.
	 */
	private void showPrescriptionDrug() {
		if (prescription_drug != null) {
			prescription_drug.setVisibility(View.VISIBLE);
		} else {
			prescription_drug = (ViewStub) this
					.findViewById(R.id.prescription_drug);
			prescription_drug.inflate();
			isPrescriptionDrug = true;
			btn_join_shopping_cart.setText("联系药师");
			lv_comment_list.setVisibility(View.GONE);
			tlv_comment_nums.setVisibility(View.GONE);
			ll_look_comments.setVisibility(View.GONE);
			ll_concessions.setVisibility(View.GONE);
			ll_concessions_detail.setVisibility(View.GONE);
			ll_recommend_product.setVisibility(View.GONE);
			ll_look_product_info.setVisibility(View.GONE);
			v_sales.setVisibility(View.GONE);
			product_buy_state = true;
		}
	}

	@SuppressWarnings("unused")
	private void hidePrescriptionDrug() {
		if (prescription_drug != null) {
			prescription_drug.setVisibility(View.GONE);
		}
	}

	/**
	 * The size check reads productDetail's list, but the text shown comes from the first entry of
	 * the activityList field. On a first load showSuccesView sets that same list on productDetail.
	 */
	private void activityShow() {
		if (productDetail.getActivityList() != null
				&& productDetail.getActivityList().size() > 0) {
			ProductDetailActivityTemplate productDetailActivityTemplate = activityList
					.get(0);
			tv_activity_detail.setText(productDetailActivityTemplate
					.getActivityName());
			getActivityType(productDetailActivityTemplate.getActivityType());
			ll_concessions.setVisibility(View.VISIBLE);

		} else {
			ll_concessions.setVisibility(View.GONE);
			ll_concessions_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps activity types 0 to 8 to a label and a colored badge background. Any other value leaves
	 * the badge as it was.
	 */
	public void getActivityType(int activityId) {
		switch (activityId) {
		case 0:
			tv_activity_type.setText("赠品");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_red);
			break;
		case 1:
			tv_activity_type.setText("包邮");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_orange);
			break;
		case 2:
			tv_activity_type.setText("满赠");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_red);
			break;
		case 3:
			tv_activity_type.setText("满减");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_blue);
			break;
		case 4:
			tv_activity_type.setText("满返");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_green);
			break;
		case 5:
			tv_activity_type.setText("换购");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_yellow);
			break;
		case 6:
			tv_activity_type.setText("满折");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_red);
			break;
		case 7:
			tv_activity_type.setText("直降");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_blue);
			break;
		case 8:
			tv_activity_type.setText("折扣");
			tv_activity_type.setBackgroundResource(R.drawable.jx_bt_red);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_concessions:
			showConcession();
			break;
		case R.id.ll_hide_concessions:
			hideConnsession();
			break;
		case R.id.ll_look_product_info:
			lookProdcutCode();
			break;
		case R.id.ll_look_paramter:
			lookInstruction();
			break;
		case R.id.ll_look_comments:
			lookComments();
			break;

		// Retry shows the loading view and reruns the whole initData sequence, including the cart
		// count fetch.
		case R.id.pl_empty_retry_btn:
			emptyView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			initData();
			break;
		case R.id.rl_select_image_text:
			lookInstruction();
			break;
		case R.id.tv_share:
			shardeProduct();
			break;
		case R.id.ll_doctor:

			// Uses the same rule as the help button label: type 0 goes to the doctor chat, and
			// null or any other type goes to customer service.
			if(productDetail.getServiceType()!=null && productDetail.getServiceType().intValue()==0){
				getOnLineDoctor(productDetail);
			}else{
				getOnLineService(productDetail);
			}

			break;
		case R.id.ll_collect:
			// Guests are sent to login instead of favouriting; the base class call updates the
			// heart icon.
			if (JXSession.getInstance().isLogin()) {
				collectProduct();
			} else {
				JXActionUtil.startLoginActivity(activity);
			}
			break;
		case R.id.btn_join_shopping_cart:

			String url = "";

			if (images != null && images.length > 0) {
				url = images[0];
			}

			// For prescription products the cart button, relabelled in showPrescriptionDrug, opens
			// the pharmacist dialog instead of adding to the cart.
			if (isPrescriptionDrug) {
				showPharmacistDialog(productDetail);
			} else {
				joinShoppingCart(productDetail, btn_join_shopping_cart,
						shopping_count_text, CartTool.getPicUrl(productDetail
								.getImages()), iv_product_image);
			}
			break;

		case R.id.btn_notification:
			// 登记商品到货通知
			filInInformat();
			break;
		case R.id.ll_shopping_cart:
			startShoppingCart();
			break;
		}
	}

	private void startShoppingCart() {
		JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
	}

	/**
	 * The share title is taken from the displayed format name, not read again from the response.
	 * The image is the first photo, or an empty string when there are none.
	 */
	private void shardeProduct() {

		ShareBean shareBean = new ShareBean();
		shareBean.setTargetUrl(productDetail.getShareLinks());
		shareBean.setShareTitle(tv_product_detail.getText().toString());
		shareBean.setShareContent("我在微医良药发现一个不错的商品，赶紧来看看。");
		shareBean.setUrl_image(images != null && images.length > 0 ? images[0] : "");

		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("shareBean", shareBean);
		startActivity(intent);

	}

	private void collectProduct() {

		updateCollectProduct(iv_heart, productDetail);
	}

	/**
	 * Sets the prescription flag on productDetail before serialising it into the intent, so the
	 * image-text screen knows which product type it shows.
	 */
	private void lookInstruction() {
		Intent intent = new Intent(activity, ProductImageTextActivity.class);
		productDetail.setIsPrescriptionDrug(isPrescriptionDrug);
		intent.putExtra("productDetail", productDetail);
		intent.putExtra("product_buy_state", product_buy_state);
		if (images != null && images.length > 0) {
			intent.putExtra("url", images[0]);
		} else {
			intent.putExtra("url", "");
		}
		startActivityForResult(intent, productDetailInfo);
	}

	private void lookComments() {
		Intent intent = new Intent(activity, CommentNumsActivity.class);
		intent.putExtra("commentNums", commentNums);
		intent.putExtra("product_buy_state", product_buy_state);
		intent.putExtra("productDetail", productDetail);
		if (images != null && images.length > 0) {
			intent.putExtra("url", images[0]);
		} else {
			intent.putExtra("url", "");
		}

		startActivityForResult(intent, productDetailInfo);
	}

	/**
	 * Checks the number with LORBEZAUtils.isMobile and only then sends a callback request for this
	 * product. The success dialog appears only when the server reports success; a failure flag and
	 * a network error both show the same toast.
	 */
	private void dialBack() {
		String userPhone = "";
		boolean isMobile = LORBEZAUtils.isMobile(userPhone);
		if (isMobile) {
			CallbackAddRequest request = new CallbackAddRequest();
			request.setMobile(userPhone);
			request.setProductID(productDetail.getProductID());
			getService().addCallback(request, new CallBack<SuccessResponse>() {

				@Override
				public void onSuccess(SuccessResponse t) {
					if (t.isSuccess()) {
						RegisterSuccessDialog dialog = new RegisterSuccessDialog();
						dialog.show(ProductDetailInfoActivity.this
								.getFragmentManager(), "RegisterSuccessDialog");
					} else {
						Toast.makeText(activity, "对不起，添加失败!", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onError(WaspError error) {
					Toast.makeText(activity, "对不起，添加失败!", Toast.LENGTH_SHORT)
							.show();
				}
			});
		} else {
			Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes the whole product to the activity list dialog, styled as an action sheet and shown
	 * through the framework fragment manager.
	 */
	private void showConcession() {
		ActivityListDialog dialog = new ActivityListDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("productDetail", productDetail);

		dialog.setArguments(bundle);
		dialog.setStyle(dialog.STYLE_NORMAL, R.style.ActionSheetDialogStyle);

		dialog.show(getFragmentManager(), "");

	}

	private void filInInformat() {
		Intent intent = new Intent(activity, FillInInformationActivity.class);
		intent.putExtra("productId", productDetail.getProductID());
		startActivity(intent);
	}

	/**
	 * Puts the current package id and buy state onto productDetail so the parameter screen starts
	 * from the current selection.
	 */
	private void lookProdcutCode() {

		Intent intent = new Intent(activity, ProductParameterActivity.class);
		productDetail.setPackgeProductId(packgeProductId);
		productDetail.setProduct_buy_state(product_buy_state);
		intent.putExtra("productDetail", productDetail);
		startActivityForResult(intent, productDetailInfo);
	}

	/**
	 * Collapses the activity details back to the one-line summary row; showSuccesView calls this
	 * at the start of every render.
	 */
	private void hideConnsession() {
		ll_concessions_detail.setVisibility(View.GONE);
		ll_concessions.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTitleBarClick(View view) {

		switch (Integer.parseInt(view.getTag().toString())) {
		case 1:
			if (popupWindow != null && popupWindow.isShowing()) {
				hidePopu();
			} else {
				activity.finish();
			}

			break;
		case 3:

			if (popupWindow != null && popupWindow.isShowing()) {
				hidePopu();
			} else {
				if (emptyView.getVisibility() != View.VISIBLE
						&& loadView.getVisibility() != View.VISIBLE) {
					dl_product_detail.openDrawer(Gravity.RIGHT);
				}
			}

			break;
		case 4:
			if (popupWindow != null && popupWindow.isShowing()) {
				hidePopu();
			} else {
				Utils.startActivity(activity, ShowMoreOperation.class);
			}
			break;
		}
	}

	/**
	 * Asks for 9 related products. showProductList then splits them into pages of three. An empty
	 * result hides the row, and errors leave it as it was.
	 */
	private void showRecommendlistview() {
		ProductBuyAlsoSeeListGetRequest request = new ProductBuyAlsoSeeListGetRequest();
		request.setNum(9);
		request.setProductId(productDetail.getProductID());
		getService().getSeeAlsoSeeListProductByPid(request,
				new CallBack<ListRecommendProductResponse>() {
					@Override
					public void onSuccess(ListRecommendProductResponse t) {
						if (t.isSucc()) {
							if (t.getProductRecommendList() != null
									&& t.getProductRecommendList().size() > 0) {
								ll_recommend_product.setVisibility(View.VISIBLE);
								showProductList(t.getProductRecommendList());
							} else {
								ll_recommend_product.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onError(WaspError error) {

					}
				});
	}

	/**
	 * Bus subscriber for cart changes. A count of 0 or less hides the badge, and counts over 99
	 * are capped, so 120 shows as "99+".
	 */
	@Subscribe
	public void updateCardNum(CartChangedEvent cart) {
		if (cart.getCount() <= 0) {
			shopping_count_relatvie.setVisibility(View.GONE);
		} else {
			shopping_count_relatvie.setVisibility(View.VISIBLE);
			shopping_count_text
					.setText(cart.getCount() > 99 ? "99+" : ("" + cart
							.getCount()));
		}
	}

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_product_detail_info, null);
	}

	@Override
	protected void initView() {
		hideLoadingView();
		hideEmptyView();
		tb.setVisibility(View.GONE);
		activitys = this;
		tel_400 = activity.getResources().getString(R.string.tel_400);
		soild = findViewById(R.id.soild);
		tv_service_type = (TextView) findViewById(R.id.tv_service_type);
		ll_doctor = (LinearLayout) findViewById(R.id.ll_doctor);
		sv_web = (WebViewInScrollView) findViewById(R.id.sv_web);
		tv_activity_actions = (TextView) findViewById(R.id.tv_activity_actions);
		iv_product_image = (ImageView) findViewById(R.id.iv_product_image);
		ll_product_actionbar = (LinearLayout) findViewById(R.id.ll_product_actionbar);
		tv_title_solid = (TextView) findViewById(R.id.tv_title_solid);
		emptyView = findViewById(R.id.pl_empty_view);
		loadView = findViewById(R.id.pl_loading_view);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		scrollview_one = (MyScrollview) findViewById(R.id.scrollview_one);
		v_sales = findViewById(R.id.v_sales);
		load_mAt = findViewById(R.id.load_mAt);
		tv_original_price = (TextView) findViewById(R.id.tv_original_price);
		ll_shopping_cart = (LinearLayout) findViewById(R.id.ll_shopping_cart);
		tv_good_reputation = (TextView) findViewById(R.id.tv_good_reputation);
		scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scroll_view_container);
		dl_product_detail = (DrawerLayout) findViewById(R.id.dl_product_detail);
		ll_concessions = (LinearLayout) findViewById(R.id.ll_concessions);
		ll_concessions_detail = (LinearLayout) findViewById(R.id.ll_concessions_details);
		ll_look_paramter = (LinearLayout) findViewById(R.id.ll_look_paramter);
		ll_hide_conncessions = (LinearLayout) findViewById(R.id.ll_hide_concessions);
		btn_paramter_state = (ImageButton) findViewById(R.id.btn_paramter_state);
		ll_look_product_info = (LinearLayout) findViewById(R.id.ll_look_product_info);
		titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.setBackgroundResource(android.R.color.transparent);
		rl_select_image_text = (RelativeLayout) findViewById(R.id.rl_select_image_text);
		recommend_viewpager = (ViewPager) findViewById(R.id.recommend_viewpager);
		recommend_indicator = (IconPageIndicator) findViewById(R.id.recommend_indicator);
		ll_buy_product = (LinearLayout) findViewById(R.id.ll_buy_product);
		ll_recommend_product = (LinearLayout) findViewById(R.id.ll_recommend_product);
		ll_look_comments = (RelativeLayout) findViewById(R.id.ll_look_comments);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_market_price = (TextView) findViewById(R.id.tv_market_price);
		tv_product_detail = (TextView) findViewById(R.id.tv_product_detail);
		tv_product_info = (TextView) findViewById(R.id.tv_product_info);
		viewPager = (ViewPager) findViewById(R.id.vp_product_img);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tlv_comment_nums = (TagListView) findViewById(R.id.tlv_comment_nums);
		pl_empty_retry_btn = (Button) findViewById(R.id.pl_empty_retry_btn);
		tv_activity_type = (TextView) findViewById(R.id.tv_activity_type);
		tv_activity_detail = (TextView) findViewById(R.id.tv_activity_detail);
		tv_check = (TextView) findViewById(R.id.tv_check);
		lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
		tv_check_paramters = (TextView) findViewById(R.id.tv_check_paramters);
		iv_heart = (ImageView) findViewById(R.id.iv_heart);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		btn_join_shopping_cart = (Button) findViewById(R.id.btn_join_shopping_cart);
		ll_comment_keyword_list = (LinearLayout) findViewById(R.id.ll_comment_keyword_list);
		shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
		shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
		load = findViewById(R.id.load);

		ll_shopping_cart.setOnClickListener(this);
		rl_select_image_text.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new ViewPagerListener());

		pl_empty_retry_btn.setOnClickListener(this);
		// The drawer is locked against swipe gestures, so it opens only through the title bar's
		// button 3.
		dl_product_detail.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		rl_main.setOnClickListener(this);
		btn_join_shopping_cart.setOnClickListener(this);
		ll_look_product_info.setOnClickListener(this);
		ll_look_paramter.setOnClickListener(this);
		ll_concessions.setOnClickListener(this);
		ll_hide_conncessions.setOnClickListener(this);
		titlebar.setOnTitlBarClickListener(this);
		ll_look_comments.setOnClickListener(this);
		// Makes the web loading placeholder as tall as the screen. It stays visible until the
		// WebViewClient's onPageFinished hides it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getWindowManager()
						.getDefaultDisplay().getHeight());
		load.setLayoutParams(lp);
		setTitlteBarHeight(ll_product_actionbar, titlebar);
		ll_doctor.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		webView = (JXWebView) findViewById(R.id.wv_image_text);

		initWebView();
		scrollViewContainer
				.setLoadWebView(new ScrollViewContainer.LoadWebView() {
					// Index 0 loads the detail link with "?app" appended on each switch and turns
					// the action bar white. The other index makes the bar transparent only while
					// isScroll is false.
					@Override
					public void loadWebView(int mCurrentViewIndex) {
						if (mCurrentViewIndex == 0) {
							String url = productDetail.getDetailLinks()
									+ "?app";
							webView.loadUrl(url);
							ll_product_actionbar
									.setBackgroundResource(R.color.white);
							tv_title_solid.setVisibility(View.VISIBLE);

						} else {
							if (!isScroll) {
								ll_product_actionbar
										.setBackgroundResource(android.R.color.transparent);
								tv_title_solid
										.setVisibility(View.INVISIBLE);
							}
						}
					}
				});

		recordDB = new RecordDB(activity);
		// Scroll threshold of 196dp in pixels; at or beyond it the action bar turns solid white.
		distance = Utils.dip2px(activity, 196);

		scrollview_one.setOnScrollListener(new MyListener());
	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			imgPosition = position;
			// Index images.length is the page just past the last photo. Reaching it opens the
			// image-text screen and snaps back to the last photo, so the counter never shows an
			// index beyond the photo count.
			if (position == images.length) {
				tv_position.setVisibility(View.GONE);
				lookInstruction();
				viewPager.setCurrentItem(position - 1);

			} else {
				tv_position.setVisibility(View.VISIBLE);
				tv_position.setText(TextViewUtil
						.append(new TextViewUtil.StyleText((position + 1) + "/", 14,
								(android.graphics.Color.WHITE)), activity)
						.append(TextViewUtil.append(
								new TextViewUtil.StyleText(images.length + "", 12,
										(android.graphics.Color.WHITE)),
								activity)));
			}

		}

	}

	class MyListener implements MyScrollview.OnScrollListener {

		@Override
		public void onScroll(int scrollY) {
			// Between 1 pixel and distance nothing changes, so the bar keeps whichever look it had
			// last. Only a return to exactly 0 makes it transparent again.
			if (scrollY >= distance) {
				ll_product_actionbar.setBackgroundResource(R.color.white);
				tv_title_solid.setVisibility(View.VISIBLE);
				isScroll = true;
			} else if (scrollY == 0) {
				ll_product_actionbar
						.setBackgroundResource(android.R.color.transparent);
				tv_title_solid.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void scrollBottom() {
			ll_product_actionbar.setBackgroundResource(R.color.white);
			tv_title_solid.setVisibility(View.VISIBLE);
		}

	}

	private void showProductList(
			List<ProductRecommendTemplate> list_productRecommondTemplate) {

		ArrayList<ArrayList<ProductRecommendTemplate>> list = new ArrayList<ArrayList<ProductRecommendTemplate>>();
		ArrayList<ProductRecommendTemplate> list01 = new ArrayList<ProductRecommendTemplate>();
		// Groups the list into pages of three: a new group starts at each multiple of 3 and is
		// added to the page list at once. For example, 7 items give [0,1,2], [3,4,5] and [6].
		for (int i = 0; i < list_productRecommondTemplate.size(); i++) {
			if (i % 3 == 0) {
				list01 = new ArrayList<ProductRecommendTemplate>();
			}
			list01.add(list_productRecommondTemplate.get(i));
			if (i % 3 == 0) {
				list.add(list01);
			}
		}

		RecommendViewpagerAdapter recommendViewpagerAdapter = new RecommendViewpagerAdapter(
				list, activity);
		recommend_viewpager.setAdapter(recommendViewpagerAdapter);
		recommend_indicator.setViewPager(recommend_viewpager);
	}

	/**
	 * Wide viewport with overview mode makes the detail page fit the screen width. The client
	 * swaps the loading placeholder for the WebView once each page finishes loading.
	 */
	void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				load.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				sv_web.setBackgroundResource(R.color.white);
			}
		});
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; the data must carry a "bundle" with the product and
		// the package id. The page is redrawn when the returned product's id differs or its chosen
		// quantity is above 1; isFristLoad is set first so the activity list is rebuilt.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case productDetailInfo:
				Bundle bundle = data.getBundleExtra("bundle");
				ProductBaseDetailGetResponse productDetails = (ProductBaseDetailGetResponse) bundle
						.getSerializable("productDetail");
				packgeProductId = bundle.getInt("packgeProductId");
				if (productDetails.getProductID() != productDetail
						.getProductID()
						|| productDetails.getProductSales().getNum() > 1) {
					productDetail = productDetails;
					isFristLoad = true;
					showSuccesView(productDetails);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any popup already open is dismissed first, and a new full-screen popup is built; -1 is
	 * MATCH_PARENT. Any touch on its content closes it. The new window is not showing yet, so it
	 * is always shown below the title bar.
	 */
	public void showPop(View view) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(view, -1, -1);
		popupWindow.setFocusable(true);
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.setFocusable(true);
				popupWindow.dismiss();
				return true;
			}
		});
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(findViewById(R.id.titlebar));
		}
	}
}
