/*
 * Shows a product detail screen with three header tabs above a WebView that displays an HTML page
 * bundled in the app's assets. onCreateView inflates the layout into the shared view field, and
 * initView then looks up every widget from it, registers the fragment as their click listener,
 * configures the WebView and loads the page. A tap on a tab stores its number, 1 to 3, in
 * select_type, redraws the header through selectType, and reloads the page.
 */
package com.renvovia.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * 商品详情
 */
public class ProductImageTextFragment  extends Fragment implements View.OnClickListener {

    private LinearLayout
            ll_image_text,// 图文详情
            ll_specification,//商品规格
            ll_medical;//底部店铺分类
    private TextView
            tv_image_text,
            tv_specification,
            tv_medical;

    private ImageView
            iv_image_text,
            iv_specification,
            iv_medical;

    /**
     * Root of the inflated layout; initView finds all child widgets through it, so it must be set
     * first.
     */
    private View view;
    //1 图文详情，2，商品规格，3，底部店铺分类
    private int select_type = 1;

    private WebView  webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_product_description,null);

        // Must run after view is assigned, since every findViewById call reads from it.
        initView();
        return view;
    }


    public void initView() {
        ll_image_text = (LinearLayout) view.findViewById(R.id.ll_image_text);
        ll_specification = (LinearLayout) view.findViewById(R.id.ll_specification);
        ll_medical = (LinearLayout) view.findViewById(R.id.ll_medical);

        iv_image_text = (ImageView) view.findViewById(R.id.iv_image_text_img);
        iv_specification = (ImageView)view.findViewById(R.id.iv_specification);
        iv_medical = (ImageView) view.findViewById(R.id.iv_medical);

        tv_image_text = (TextView) view.findViewById(R.id.tv_image_text);
        tv_specification = (TextView)view.findViewById(R.id.tv_specification);
        tv_medical = (TextView) view.findViewById(R.id.tv_medical);

        webView = (WebView) view.findViewById(R.id.wv);

        ll_image_text.setOnClickListener(this);
        ll_medical.setOnClickListener(this);
        ll_specification.setOnClickListener(this);

        // Settings and the WebViewClient are applied before the first loadUrl so the initial page
        // already runs with JavaScript enabled and in-view link handling.
        initWebView();
        // This first load matches the default select_type of 1, but selectType is not called here,
        // so the header keeps the colors set in the layout until a tab is tapped.
        webView.loadUrl("file:///android_asset/mobile/details.html");
    }

    @SuppressWarnings("deprecation")
    void initWebView() {
        WebSettings wSet = webView.getSettings();

        wSet.setJavaScriptEnabled(true);      //设置js可用
        wSet.setUseWideViewPort(true);        //改变大小
        wSet.setLoadWithOverviewMode(true);   //设置缩小或增大运行
        webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小 controler

        // Returning true after loading the URL into this same WebView keeps every followed link
        // inside the fragment instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }



    @Override
    public void onClick(View view){
        // Each branch sets select_type before calling selectType, which reads that field; ids
        // other than the three tabs do nothing.
        switch (view.getId()) {
            case R.id.ll_image_text:
                select_type = 1;
                selectType();
                webView.loadUrl("file:///android_asset/mobile/details.html");
                break;
            case R.id.ll_specification:
                select_type = 2;
                selectType();
                webView.loadUrl("file:///android_asset/mobile/details.html");
                break;
            case R.id.ll_medical:
                select_type = 3;
                selectType();
                webView.loadUrl("file:///android_asset/mobile/details.html");
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to a hidden indicator and the default text color, then highlights only
     * the tab matching select_type; for example, 2 shows iv_specification and recolors
     * tv_specification, while any value outside 1 to 3 leaves every tab unhighlighted.
     */
    private void selectType() {
        iv_image_text.setVisibility(View.INVISIBLE);
        iv_medical.setVisibility(View.INVISIBLE);
        iv_specification.setVisibility(View.INVISIBLE);

        tv_image_text.setTextColor(Color.parseColor("#464646"));
        tv_specification.setTextColor(Color.parseColor("#464646"));
        tv_medical.setTextColor(Color.parseColor("#464646"));

        switch (select_type) {
            case 1:
                iv_image_text.setVisibility(View.VISIBLE);
                tv_image_text.setTextColor(Color.parseColor("#2d9df9"));
                break;
            case 2:
                iv_specification.setVisibility(View.VISIBLE);
                tv_specification.setTextColor(Color.parseColor("#2d9df9"));
                break;
            case 3:
                iv_medical.setVisibility(View.VISIBLE);
                tv_medical.setTextColor(Color.parseColor("#2d9df9"));
                break;
            default:
                break;
        }
    }

}
