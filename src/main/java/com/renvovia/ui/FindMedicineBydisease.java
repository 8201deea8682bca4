/*
 * Shows the page from the h5_disease extra with the toolbar hidden and JavaScript on, and
 * intercepts every link the page navigates to. A URL containing app/backbtn closes the screen, and
 * any other URL opens FindMedicineByDisease1 with that URL, so this page itself never navigates
 * away.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.Device;

public class FindMedicineBydisease extends JXWebViewActivity {
    private String webView_url;
    String last_url = "";

    @Override
    protected boolean isShowNoNetView() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this reset, the link that opened the page just closed could not be tapped again
        // after returning here.
        last_url = "";
    }

    @Override
    protected void initData() {
        tb.setVisibility(View.GONE);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUserAgentString(Device.getJXAPPUA(this));
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport plus overview mode lays the page out at its own viewport width and scales
        // it to fit the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);

        webView_url = getIntent().getStringExtra("h5_disease");
        if(webView_url.contains(RENVOVIA.ifContains)) webView_url=appendParamsIfNeed(webView_url);
        webView.loadUrl(webView_url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A second callback for the same URL is ignored until the screen shows again
                // (onResume), so a double tap opens one page.
                if (!last_url.equals(url)) {
                    last_url = url;
                    if (url.contains("app/backbtn")) {
                      finish();
                    } else {
                        // The same parameters are added before handing off, since
                        // FindMedicineByDisease1 loads the URL exactly as it receives it.
                        if (url.contains(RENVOVIA.ifContains)) url = appendParamsIfNeed(url);

                        Intent i = new Intent(activity, FindMedicineByDisease1.class);
                        i.putExtra("DiseaseUrl", url);
                        startActivity(i);
                    }
                }

                return true;
            }
        });
    }
}
