/*
 * Trade-success page for a finished order. initData reads the ordered products and order id from
 * the intent, then requests the first six favoured products and shows them in a list under a title
 * row. The go button opens the home page and the rating button passes the saved products and order
 * id to the rating screen; both then finish this page.
 */
package com.renvovia.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.ProductFavGridAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.ProductRecommendTemplate;
import com.lorbeza.request.ProductFavorGetRequest;
import com.lorbeza.response.ListRecommendProductResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class MyOrderTradingSuccActivity extends JXBaseAct implements View.OnClickListener {

    private WebView rule_wv_txt;
    private List<OrdersProductTemplate> ordersProducts;
    /**
     * Read from the "orderID" extra, -1 when the extra is absent, and passed unchanged to the
     * rating screen.
     */
    private Long orderID;
    /**
     * Holds the trading_bt_go button.
     */
    private Button evaluation_bt_go;
    private Button trading_bt_goRating;
    private ListView trading_lv_fav;
    private LinearLayout trading_ll_title;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_trading_success, null);
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("交易成功");
        tb.mRightTv2.setVisibility(View.GONE);
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        evaluation_bt_go = (Button) findViewById(R.id.trading_bt_go);
        evaluation_bt_go.setOnClickListener(this);
        trading_bt_goRating = (Button) findViewById(R.id.trading_bt_goRating);
        trading_bt_goRating.setOnClickListener(this);
        trading_lv_fav = (ListView) findViewById(R.id.trading_lv_fav);
        trading_ll_title = (LinearLayout) findViewById(R.id.trading_ll_title);


    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when "ordersProducts" is missing; the value is passed
        // as it is to startRatingActivityV2.
        ordersProducts = (List<OrdersProductTemplate>) getIntent().getSerializableExtra("ordersProducts");
        orderID = getIntent().getLongExtra("orderID", -1L);
        getFavListPro();
    }

    private void getFavListPro() {
        ProductFavorGetRequest req = new ProductFavorGetRequest();
        PageForm pageForm = new PageForm();
        // Page 1 with size 6, so only the first six favoured products are requested.
        pageForm.setPage(1);
        pageForm.setSize(6);
        req.setPageForm(pageForm);
        getService().getFavorProductList(req, new CallBack<ListRecommendProductResponse>() {
            @Override
            public void onSuccess(ListRecommendProductResponse response) {
                // Both overlay views are hidden first. The list gets an adapter only when isSucc
                // is true; otherwise the list and its title stay visible with no items.
                hideEmptyView();
                hideLoadingView();
                if (response.isSucc()) {
                    List<ProductRecommendTemplate> productRecommendList = response.getProductRecommendList();

                    ProductFavGridAdapter adapter = new ProductFavGridAdapter(productRecommendList, MyOrderTradingSuccActivity.this);
                    trading_lv_fav.setAdapter(adapter);
                }
            }

            @Override
            public void onError(WaspError error) {
                hideEmptyView();
                hideLoadingView();
                trading_lv_fav.setVisibility(View.GONE);
                trading_ll_title.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trading_bt_go:
                JXActionUtil.startHomeActivity(activity, HomeActivity.HOMEPAGE);
                finish();
                break;
            case R.id.trading_bt_goRating:
                JXActionUtil.startRatingActivityV2(this, ordersProducts, orderID);
                finish();
                break;
        }
    }
}
