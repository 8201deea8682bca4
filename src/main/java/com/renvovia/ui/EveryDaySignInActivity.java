/*
 * Daily sign-in page built on the web detail activity: it hides the cart entry and replaces the
 * WebView client. Links using the app's own action scheme open native screens for points, flash
 * sales or phone-only deals; other links are handed to the parent client.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import java.net.URLDecoder;

//每日签到
public class EveryDaySignInActivity extends FindActivityDetailActivity{

    @Override
    protected void initView() {
        super.initView();
        setHiddenShopCart();
        webView.setWebViewClient(new ActWebViewClient(this){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The raw URL is the fallback, so a URL that fails UTF-8 decoding is still matched
                // and passed on undecoded.
                String url_decode = url;
                try
                {
                    url_decode = URLDecoder.decode(url, "utf-8").toString();
                    Log.e("MM", url_decode);
                } catch (Exception e1)
                {
                    e1.printStackTrace();
                }

                // This runs before the action checks, so any URL containing "#" goes to the parent
                // client even if it also holds an action path.
                if(url_decode.contains("#")){ //处理含有#的url
                    return super.shouldOverrideUrlLoading(view, url_decode);
                }
                if (url_decode.contains("renvovia://action/goto_my_point")) { // 我的积分
                    Intent intent = new Intent(EveryDaySignInActivity.this,MyIntegralActivity.class);
                    startActivity(intent);
                }else if (url_decode.contains("renvovia://action/goto_second_kill")) { // 首页秒杀
                    Intent intent = new Intent(EveryDaySignInActivity.this,HomeTimeLimiteBuyActivity.class);
                    startActivity(intent);
                }else if (url_decode.contains("renvovia://action/goto_only_apps")) { // 专享手机购
                    Intent intent = new Intent(EveryDaySignInActivity.this,JustForPhoneActivity.class);
                    startActivity(intent);
                }else{
                    return super.shouldOverrideUrlLoading(view, url_decode);
                }
                // Returning true tells the WebView the link is handled, so it does not try to load
                // the custom-scheme URL after the native screen starts.
                return true;
            }
        });
    }

}
