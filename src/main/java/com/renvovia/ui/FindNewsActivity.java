/*
 * Shows a recommended article as an H5 page in a scrolling WebView, with back-to-top, share and
 * shopping-cart controls. Links the page tries to open are handled in shouldOverrideUrlLoading.
 * "/shopping/" links add one product to the cart, "/product/main/" links open that product's
 * detail screen, and other non-empty links are not loaded. The cart badge follows the shared count
 * RENVOVIA.ShopCartNums. That count is fetched from the server on initData and after an OK
 * activity result, but only while the user is logged in and the count is below 1.
 */
package com.renvovia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.ShareBean;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.JXWebViewScrol;
import com.lorbeza.domain.SpecificationsTemplate;
import com.lorbeza.request.CartListGetRequest;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 发现推荐点击文档详细信息显示
 */
public class FindNewsActivity extends JxShopCartBaseAct {
	
	ListView		listView;
	JXWebViewScrol	webView;
	LinearLayout	linear_webview;
	ImageButton		fastBtn;
	View			mView;
	private 		DisplayMetrics dm;
	ImageButton btn_shopping_cart;
	TextView shopping_count_text;
	RelativeLayout shopping_count_relatvie;
	private String h5_url,titile;
	@Override
	protected View getCustomView() {
		mView=	LayoutInflater.from(this).inflate(R.layout.act_find_news, null);
		// Kept hidden until the first onPageFinished makes it visible.
		mView.setVisibility(View.GONE);
		return mView;
	}
	@Override
	protected void initData() {
		getShopCartNum();
	}
	/**
	 * Remembers the last URL handled by shouldOverrideUrlLoading. onResume clears it so the same
	 * link works again after returning.
	 */
	private String last_url = "";
	private String picture_url;
	@Override
	protected void onResume() {
		super.onResume();
		last_url = "";
	}
	@Override
	protected void initView() {

		h5_url = getIntent().getStringExtra("h5Url");
		titile= getIntent().getStringExtra("title");
		
		// Long titles are cut to 10 characters plus "...", so a 12-character title shows its first
		// 10 characters followed by "...".
		if(titile.length()>10){
			titile =titile.substring(0, 10)+"...";
		}
		
		fastBtn 	= (ImageButton)findViewById(R.id.find_qulik_btn);
		// Hidden at start; the scroll listener shows it while the user scrolls up.
		fastBtn.setVisibility(View.GONE);
		fastBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fastBtn.setVisibility(View.GONE);
				webView.setScrollY(0);
			}
		});
		
		webView		= (JXWebViewScrol)findViewById(R.id.webview_scroll);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUserAgentString(Device.getJXAPPUA(this));
		webView.loadUrl(Utils.appendParamsIfNeed(h5_url));
		picture_url = "";
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Runs for every page start, including navigations inside the page, and
				// onPageFinished hides the loading view again.
				showLoadingView();
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoadingView();
				hideEmptyView();
				mView.setVisibility(View.VISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = true;
				// A URL equal to the last intercepted one is swallowed (true is returned), so
				// tapping the same link twice acts only once until the screen resumes.
				if(!last_url.equals(url)){
					last_url = url;
					if(!url.isEmpty()){
							// Expected form is "...=<productId>#<pictureUrl>". For example,
							// "...shopping/add?pid=123#a.jpg" gives ID 123 and picture "a.jpg". A
							// missing "#" part leaves the picture empty; a URL without a numeric ID is ignored.
							if(url.contains("/shopping/")){
								String[] url_ = url.split("=");
								// With no "=" there is no ID part, and the link is swallowed.
								String[] pay_url = url_.length > 1 ? url_[1].split("#") : new String[0];
								if (pay_url.length < 1) {
									return true;
								}
								ProductBaseDetailGetResponse pro = new ProductBaseDetailGetResponse();
								try {
									pro.setProductID(Integer.parseInt(pay_url[0]));
								} catch (NumberFormatException e) {
									return true;
								}
								SpecificationsTemplate list = new SpecificationsTemplate();
								// Each link adds a quantity of one.
								list.setNum(1);
								picture_url = pay_url.length > 1 ? pay_url[1] : "";
								pro.setProductSales(list);
								joinShoppingCartFromNews(pro,btn_shopping_cart,
										shopping_count_text,picture_url, 1);
								// If the shared count is still below 1, the badge shows 1 for the
								// product just added; otherwise it shows the shared count.
								if (RENVOVIA.ShopCartNums < 1) {

									showCart(1);
								} else {
									showCart(RENVOVIA.ShopCartNums);
								}
							}else if(url.contains("/product/main/")){
								// For example ".../product/main/456.html" takes "456.html", splits
								// it on "." and opens product 456. A non-numeric ID is ignored.
								final int index = url.lastIndexOf("/");
								 String[] id = url.substring((index + 1)).split("\\.");
								try {
									JXActionUtil.startProductDetailInfoActivity(activity,
											Integer.parseInt(id[0]));
								} catch (NumberFormatException e) {
								}
							}
						}else{
							// Only an empty URL reaches the default handling.
							result = super.shouldOverrideUrlLoading(view,url);
						}
				}
				return result;
				
				}			 
		});
		webView.setOnCustomScroolChangeListener(new JXWebViewScrol.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				float scrollyu = webView.getHeight() + webView.getScrollY();
				// A negative change in t means scrolling up, which shows the button; scrolling
				// down hides it, and at the very top it is always hidden.
				if ((t - oldt) < 0) {
					fastBtn.setVisibility(View.VISIBLE);
				} else {
					fastBtn.setVisibility(View.GONE);
				}
				if (webView.getScrollY() == 0) {
					fastBtn.setVisibility(View.GONE);
				}
			}
		});
		
		
		
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mMiddleTv.setText(titile);
		tb.mRightTv1.setBackgroundResource(R.drawable.header_share);
		
		tb.mRightTv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareBean shareBean = new ShareBean();
				// The share uses the intent's URL without the appended parameters, and the
				// shortened title.
				shareBean.setTargetUrl(h5_url);
				shareBean.setShareTitle(titile);
				shareBean.setShareImageId(R.drawable.icon);
				shareBean.setShareContent("我参加了示例商城的" + Utils.getSubContent(titile)+"活动,"+"太便宜了");
				Intent intent = new Intent(FindNewsActivity.this,
						ShareActivity.class);
				intent.putExtra("shareBean", shareBean);
				startActivity(intent);
				}
		
		});
		shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
		shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
		
		// The first badge comes from the shared count, before any server refresh.
		showCart(RENVOVIA.ShopCartNums);
		btn_shopping_cart = (ImageButton) findViewById(R.id.btn_shopping_cart);
		btn_shopping_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startShoppingCart();
			}
		});
		
	}

	/**
	 * Hides the badge below 1 and caps the text at "99+": 150 shows "99+", and 7 shows "7".
	 */
	public void showCart(int num) {

		if (num < 1) {
			shopping_count_relatvie.setVisibility(View.GONE);
		} else {
			shopping_count_relatvie.setVisibility(View.VISIBLE);
			shopping_count_text.setText(num>99?"99+":""+num);
		}
	}
	/**
	 * 返回成功时刷新购物车数量
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			getShopCartNum();
		}
	}
	@Override
	public void getShopCartNum() {
		// A shared count of 1 or more is kept as it is and not refetched. A network error leaves
		// the badge unchanged.
		if(JXSession.getInstance().isLogin() && RENVOVIA.ShopCartNums < 1){
			CartListGetRequest req = new CartListGetRequest();
			this.getService().getCartList(req, new CallBack<CartListGetResponse>() {
				@Override
				public void onSuccess(CartListGetResponse t) {
					RENVOVIA.ShopCartNums = t.getQuantity();
					showCart(RENVOVIA.ShopCartNums);
				}

				@Override
				public void onError(WaspError error) {
				}
			});
		}
		
	}
	/**
	 * 启动购物车
	 */
	private void startShoppingCart() {
		// Logged-in users go to the home activity with argument 3; others are sent to login.
		if (JXSession.getInstance().isLogin()) {
			JXActionUtil.startHomeActivity(activity, 3);
		} else {
			JXActionUtil.startLoginActivity(activity, 0);
		}
	}
}
