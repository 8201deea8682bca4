/*
 * Shows the product's web detail page under a bar wired to the cart helpers inherited from
 * JxShopCartBaseAct. initView reads the intent extras and binds the badge views the base class
 * declares, and initData then fills the badge. updateCardNum keeps the badge current from
 * CartChangedEvent. Both ways back, the title-bar arrow and the back key, go through
 * reLoadProduct, so the caller always gets back the same productDetail object the favourite button
 * works on.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.squareup.otto.Subscribe;

/**
 * 图文详情: the product's detail page (detailLinks) with the product bar: favourite, service or
 * pharmacist, cart and add to cart (or the pharmacist dialog for prescription drugs). Back returns
 * the product in "bundle", as the other product pages do.
 */
public class ProductImageTextActivity extends JxShopCartBaseAct implements View.OnClickListener {

    private ProductBaseDetailGetResponse productDetail;
    private String url;
    private ImageView iv_heart, iv_fly;
    private Button btn_join_shopping_cart;

    @Override
    protected View getCustomView() {
        return inflater.inflate(R.layout.act_product_image_text, null);
    }

    @Override
    protected void initView() {
        hideLoadingView();
        hideEmptyView();
        tb.mMiddleTv.setText("图文详情");
        tb.mLeftTv.setOnClickListener(this);
        productDetail = (ProductBaseDetailGetResponse) getIntent().getSerializableExtra("productDetail");
        url = getIntent().getStringExtra("url");
        boolean product_buy_state = getIntent().getBooleanExtra("product_buy_state", false);

        WebView webView = (WebView) findViewById(R.id.pit_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // "?app" is appended to the link as it stands; with a plain WebViewClient, followed links
        // load inside this WebView instead of an outside browser.
        webView.loadUrl(productDetail.getDetailLinks() + "?app");

        iv_heart = (ImageView) findViewById(R.id.pit_heart);
        // Boolean.TRUE.equals treats a null isFavorite as not favourite, without unboxing.
        iv_heart.setImageResource(Boolean.TRUE.equals(productDetail.getIsFavorite()) ? R.drawable.heart_selected : R.drawable.heart);
        iv_fly = (ImageView) findViewById(R.id.pit_fly_image);
        TextView tv_service_type = (TextView) findViewById(R.id.pit_service_type);
        Integer serviceType = productDetail.getServiceType();
        // Service type 0 means a pharmacist; null or any other value falls back to customer
        // service, and onClick routes the same way.
        tv_service_type.setText(serviceType != null && serviceType == 0 ? "药师" : "客服");
        // These badge fields are declared by the base class and must be bound here, because
        // initData calls updateCardNum, which uses them.
        shopping_count_relatvie = (RelativeLayout) findViewById(R.id.pit_count_layout);
        shopping_count_text = (TextView) findViewById(R.id.pit_count_text);
        btn_join_shopping_cart = (Button) findViewById(R.id.pit_join_cart);
        // Prescription drugs keep the button enabled whatever product_buy_state says, since the
        // tap opens the pharmacist dialog; other products are disabled when the extra is missing,
        // because it defaults to false.
        if (productDetail.isPrescriptionDrug()) {
            btn_join_shopping_cart.setText("联系药师");
        } else {
            btn_join_shopping_cart.setEnabled(product_buy_state);
        }
        btn_join_shopping_cart.setOnClickListener(this);
        findViewById(R.id.pit_collect).setOnClickListener(this);
        findViewById(R.id.pit_service).setOnClickListener(this);
        findViewById(R.id.pit_cart).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getShopCartNum();
        // Shows the count held in RENVOVIA.ShopCartNums at once, without waiting for an event.
        updateCardNum(new CartChangedEvent(RENVOVIA.ShopCartNums));
    }

    @Subscribe
    public void updateCardNum(CartChangedEvent cart) {
        // A zero or negative count hides the badge; counts above 99 are capped, so 120 shows "99+"
        // and 7 shows "7".
        if (cart.getCount() <= 0) {
            shopping_count_relatvie.setVisibility(View.GONE);
        } else {
            shopping_count_relatvie.setVisibility(View.VISIBLE);
            shopping_count_text.setText(cart.getCount() > 99 ? "99+" : "" + cart.getCount());
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar arrow is matched by identity before the id switch, and it leaves through
        // reLoadProduct like the back key.
        if (v == tb.mLeftTv) {
            reLoadProduct();
            return;
        }
        switch (v.getId()) {
            case R.id.pit_collect:
                updateCollectProduct(iv_heart, productDetail);
                break;
            case R.id.pit_service:
                Integer serviceType = productDetail.getServiceType();
                if (serviceType != null && serviceType == 0) {
                    getOnLineDoctor(productDetail);
                } else {
                    getOnLineService(productDetail);
                }
                break;
            case R.id.pit_cart:
                JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
                break;
            case R.id.pit_join_cart:
                if (productDetail.isPrescriptionDrug()) {
                    showPharmacistDialog(productDetail);
                } else {
                    joinShoppingCart(productDetail, btn_join_shopping_cart, shopping_count_text,
                            CartTool.getPicUrl_M(url), iv_fly);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reLoadProduct();
            // Returning true consumes the key, so the default back handling cannot close the
            // screen without setting the result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void reLoadProduct() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetail", productDetail);
        bundle.putInt("packgeProductId", productDetail.getPackgeProductId());
        // The extras sit in a nested Bundle under "bundle", so the caller must unwrap it before
        // reading productDetail and packgeProductId.
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
