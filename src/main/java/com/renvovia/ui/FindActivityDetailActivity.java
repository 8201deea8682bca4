/*
 * Shows a promotion H5 page in a scrolling WebView with a title bar, share button, back-to-top
 * button and cart badge. initView loads the "h5Url" intent extra and installs the title, scroll
 * and page clients. ActWebViewClient turns cart links into addToCart calls and product links into
 * the product detail screen. The badge reads the shared RENVOVIA.ShopCartNums count, which
 * getShopCartNum fills from the server cart when logged in or from the local no-login database
 * otherwise, and showCart draws it. gotoLogin, the JXLogin callback handed to the web view client,
 * rebuilds a login callback URL and either loads it or starts LoginActivity, whose OK result calls
 * gotoLogin again.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.ShareBean;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.JXWebViewScrol;
import com.lorbeza.domain.SpecificationsTemplate;
import com.lorbeza.request.CartListGetRequest;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.net.URLDecoder;
import java.util.Map;

public class FindActivityDetailActivity extends JxShopCartBaseAct implements
        JXLoginWebViewClient.JXLogin {
    /**
     * True by default and cleared only by setHiddenShopCart; while false, onSChanged leaves the
     * back-to-top button alone and onPageStarted shows no loading view.
     */
    private boolean fastBtnShowState = true;
    View mView;
    JXWebViewScrol webView;
    ImageButton fastBtn;
    /**
     * Request code passed to startActivityForResult in gotoLogin and matched in onActivityResult.
     */
    int LOGIN = 1000;// 登录

    /**
     * h5_url is the page loaded and shared, and gotoLogin overwrites it with the rebuilt login
     * URL; picture_url holds the picture last passed to the cart.
     */
    private String h5_url, picture_url;
    ImageButton btn_shopping_cart;

    /**
     * Page title cut to at most six characters by onReceivedTitle and reused as the share title;
     * null until the first title arrives.
     */
    public String titles;
    RelativeLayout shopping_count_relatvie;
    TextView shopping_count_text;

    /**
     * On KitKat and later, makes the status bar translucent and sizes the status_bar_filler view
     * to the status bar height with its own colour. The root stops fitting system windows so the
     * layout can run under the bar; older versions get only that change.
     */
    @Override
    public void CJBar() {
        ll_root.setFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View statusBar = findViewById(R.id.status_bar_filler);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = PhoneUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(layoutParams);
            int color = getResources().getColor(R.color.find_activity_status);
            statusBar.setBackgroundColor(color);

        }
    }

    @Override
    protected View getCustomView() {

        // Inflated hidden; onPageFinished makes it visible, so nothing shows until a page has
        // finished loading.
        mView = LayoutInflater.from(this).inflate(R.layout.act_find_news, null);
        mView.setVisibility(View.GONE);
        return mView;
    }

    @Override
    protected void initData() {
        getShopCartNum();// 获得wapper 上的购物车的数量

    }

    @Override
    protected void initView() {
        webView = (JXWebViewScrol) findViewById(R.id.webview_scroll);
        h5_url = getIntent().getStringExtra("h5Url");
        fastBtn = (ImageButton) findViewById(R.id.find_qulik_btn);
        fastBtn.setVisibility(View.GONE);
        // Jumps to the top and hides the button; the scroll listener would hide it anyway once
        // scrollY is 0.
        fastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastBtn.setVisibility(View.GONE);
                webView.setScrollY(0);
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条
        webView.getSettings().setUserAgentString(
                Device.getJXAPPUA(FindActivityDetailActivity.this));
        // Logged-in users get the URL passed through Utils.appendParamsIfNeed; otherwise the extra
        // is loaded as given.
        if (JXSession.getInstance().isLogin()) {
            webView.loadUrl(Utils.appendParamsIfNeed(h5_url));
        } else {
            webView.loadUrl(h5_url);
        }
        Log.e("MM", h5_url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 返回的title 过长
                if (title.length() > 6) {
                    titles = title.substring(0, 6);
                } else {
                    titles = title;
                }
                tb.mMiddleTv.setText(titles);

            }
        });


        // Reset here; addToCart overwrites it with the picture from each cart link.
        picture_url = "";// 全部提货商品的图片为空

        webView.setWebViewClient(new ActWebViewClient(this));
        webView.setOnCustomScroolChangeListener(new JXWebViewScrol.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                float scrollBottom = webView.getHeight() + webView.getScrollY();
                // Shows the button while scrolling up (t below oldt, e.g. 800 to 760), hides it
                // while scrolling down, and hides it at the very top. Nothing changes once
                // setHiddenShopCart has cleared the flag.
                if (fastBtnShowState) {
                    // 向上滚动时显示回到顶部按钮
                    if (t - oldt < 0) {
                        fastBtn.setVisibility(View.VISIBLE);

                    } else {
                        fastBtn.setVisibility(View.GONE);
                    }
                    if (webView.getScrollY() == 0) {
                        fastBtn.setVisibility(View.GONE);
                    }
                }
            }
        });


        tb.setBackgroundColor(getResources().getColor(
                R.color.feedback_type_selected));
        tb.mLeftTv.setBackgroundResource(R.drawable.product_back);

        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The close button gets its listener and text, then becomes INVISIBLE, keeping its space
        // in the bar; the ZhuanTi subclass makes it visible again.
        tb.mLeftTv1.setVisibility(View.VISIBLE);
        tb.mLeftTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.mLeftTv1.setText("关闭");
        tb.mLeftTv1.setVisibility(View.INVISIBLE);
        tb.mLeftTv1.setTextColor(Color.parseColor("#3f3f3f"));
        tb.mMiddleTv.setTextColor(getResources().getColor(
                R.color.find_activity_titile));
        tb.mRightTv2.setBackgroundResource(R.drawable.found_share_gray);
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the share from whatever h5_url and titles hold at click time, so after
                // gotoLogin it shares the rebuilt URL. The text is a fixed sentence wrapped around
                // Utils.getSubContent(titles).
                ShareBean shareBean = new ShareBean();
                shareBean.setTargetUrl(h5_url);
                shareBean.setShareTitle(titles);
                shareBean.setShareImageId(R.drawable.icon);
                shareBean.setShareContent("我参加了微医良药的"+Utils.getSubContent(titles)+"活动,太便宜了");
                Intent intent = new Intent(FindActivityDetailActivity.this, ShareActivity.class);
                intent.putExtra("shareBean", shareBean);
                FindActivityDetailActivity.this.startActivity(intent);
            }
        });

        // 购物车
        shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
        shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
        // Shows the count already in the shared field at once, without waiting for getShopCartNum
        // to refresh it.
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
     * productId1[0] is the product id, and nothing is added unless it is numeric; [1], if present,
     * is the picture URL. One unit is added. If
     * the shared count is still below 1, the badge shows 1 so it appears right away.
     */
    protected void addToCart(String[] productId1) {
        // Only the product id and a spec with quantity 1 are filled in before
        // joinShoppingCartFromNews receives the object.
        ProductBaseDetailGetResponse pro = new ProductBaseDetailGetResponse();
        try {
            pro.setProductID(Integer.parseInt(productId1[0]));
        } catch (NumberFormatException e) {
            return;
        }
        SpecificationsTemplate template = new SpecificationsTemplate();
        template.setNum(1);
        picture_url = productId1.length > 1 ? productId1[1] : "";
        pro.setProductSales(template);
        joinShoppingCartFromNews(pro, btn_shopping_cart,
                shopping_count_text, picture_url, 1);
        if (RENVOVIA.ShopCartNums < 1) {
            showCart(1);
        } else {
            showCart(RENVOVIA.ShopCartNums);
        }
    }

    /**
     * Counts below 1 hide the badge; larger ones are capped for display, e.g. 42 shows "42" and
     * 150 shows "99+".
     */
    public void showCart(int num) {
        if (num < 1) {
            shopping_count_relatvie.setVisibility(View.GONE);
        } else {
            shopping_count_relatvie.setVisibility(View.VISIBLE);
            shopping_count_text.setText(num > 99 ? "99+" : num + "");
        }
    }

    // 返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reruns gotoLogin with the stored URL: if the session now reports
        // logged in, it is loaded; otherwise login starts again. Any other OK result refreshes the
        // cart count.
        if (requestCode == LOGIN && resultCode == RESULT_OK) {
            gotoLogin(h5_url);
        } else {
            if (resultCode == RESULT_OK) {
                getShopCartNum();// 返回的时候重新获得购物车
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 获得wapper 上的购物车
    @Override
    public void getShopCartNum() {

        if (JXSession.getInstance().isLogin()) {
            if (RENVOVIA.ShopCartNums < 1) {
                // 获得购物车列表,计算商品的数量角标
                CartListGetRequest req = new CartListGetRequest();
                getService().getCartList(req, new CallBack<CartListGetResponse>() {

                    @Override
                    public void onSuccess(CartListGetResponse response) {
                        // 直接显示角标个数的入口
                        RENVOVIA.ShopCartNums = response.getQuantity();
                        // 显示购物车的数量
                        showCart(RENVOVIA.ShopCartNums);
                    }

                    @Override
                    public void onError(WaspError error) {

                    }
                });

            }
        } else {
            // 未登录时显示购物车中未登录时有多少商品
            ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(this);
            int Pcount = db.selectallPcount();
            if (Pcount >= 1) {
                RENVOVIA.ShopCartNums = Pcount;
                showCart(RENVOVIA.ShopCartNums);
            }

        }
    }

    private void startShoppingCart() {
        // Opens the home activity on its cart tab.
        JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
    }

    // 去登陆
    @Override
    public void gotoLogin(String url) {
        h5_url = url;
        String tmp = Utils.getParamsFromUrl(h5_url);
        Map<String, String> map = Utils.getParamsMap(tmp);
        h5_url = RENVOVIA.H5_HOST + "/login/oauth/callbak?returnUrl="
                + map.get("returnUrl") + "&clientId=" + map.get("clientId");

        h5_url = Utils.appendParamsIfNeed(h5_url);
        if (JXSession.getInstance().isLogin()) {
            webView.loadUrl(h5_url);
        } else {
            Intent intent = new Intent(FindActivityDetailActivity.this,
                    LoginActivity.class);
            intent.putExtra("url", h5_url);
            startActivityForResult(intent, LOGIN);
        }

    }

    /**
     * Clearing fastBtnShowState also stops the back-to-top button from reacting to scrolls and
     * suppresses the loading view on later page starts.
     */
    public void setHiddenShopCart() {//隐藏购物车，右边改为更多按钮
        findViewById(R.id.fl_shop_cart).setVisibility(View.GONE);
        fastBtnShowState = false;
        tb.mRightTv2.setVisibility(View.VISIBLE);
        tb.mRightTv2.setBackgroundResource(R.drawable.header_more);
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(activity,ShowMoreOperation.class);
            }
        });

    }

    /**
     * Receives this activity as its JXLogin. It returns true for URLs handled here and hands every
     * other URL to the parent client.
     */
    class ActWebViewClient extends JXLoginWebViewClient {
        public ActWebViewClient(JXLogin jxLogin) {
            super(jxLogin);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (fastBtnShowState) {
                showLoadingView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load; it also reveals mView, which starts hidden.
            hideLoadingView();
            hideEmptyView();
            mView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.isEmpty()) {
                // Cart links carry the id after the first "=" and the picture after "#". For
                // example "...?id=123#pic.jpg" gives {"123", "pic.jpg"}; the "#" part may be missing.
                if (url.contains("/shopping/")) {
                    // Because "/shopping/" is checked first, a URL containing both path parts
                    // takes the cart route. A cart URL without "=" falls through to the parent
                    // client. A non-numeric id makes addToCart return without adding, but the URL
                    // is still consumed.
                    String[] productId = url.split("=");
                    String[] productId1 = productId.length > 1 ? productId[1].split("#") : new String[0];
                    if (productId1.length < 1) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    addToCart(productId1);
                } else if (url.contains("/product/")) {

                    // Example: ".../product/123.html" gives the last segment "123.html", then
                    // "123", and opens product detail 123. A non-numeric segment goes to the
                    // parent client.
                    int index = url.lastIndexOf("/");
                    String productId = url.substring(index + 1);
                    String[] product1 = productId.split("\\.");

                    int id;
                    try {
                        id = Integer.parseInt(product1[0]);
                    } catch (NumberFormatException e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    JXActionUtil.startProductDetailInfoActivity(activity, id);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }

    protected void shareUrl(String url) {
        String msg = url.substring(url.lastIndexOf("=") + 1);
        String shareUrl = "";
        // If the substring throws, e.g. when there is no "&", the catch leaves shareUrl as the
        // whole decoded URL and msg undecoded.
        try {
            shareUrl = URLDecoder.decode(url, "utf-8").toString();
            if (!url.equals("")&&!shareUrl.equals("")) {
                int start = url.indexOf("=");
                int end = url.indexOf("&");
                shareUrl = URLDecoder.decode(url.substring(start + 1, end), "utf-8");
            }
            msg = URLDecoder.decode(msg, "utf-8").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setTargetUrl(shareUrl);
        shareBean.setShareTitle(msg);
        shareBean.setShareImageId(R.drawable.icon);
        shareBean.setShareContent("分享送现金");
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }


}
