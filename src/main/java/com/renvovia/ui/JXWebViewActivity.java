/*
 * Shows one web page in a WebView inside the base activity frame. initView reads the URL and title
 * extras and sets up the view and toolbar, then initData loads the URL with the extra headers from
 * JXWebViewUtils. The page title and back navigation are reflected in the toolbar, and back steps
 * through web history before the activity closes. File uploads go through the inner chrome client:
 * it stores the page's callback and opens a system image picker, and onActivityResult later
 * answers that stored callback. The remaining helpers build and parse query strings for
 * subclasses.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXWebViewUtils;
import com.renvovia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class JXWebViewActivity extends JXBaseAct {
    public static final String URL = "url";
    public static final String TITLE = "title";
    public ImageView act_webview_lines;
    WebView webView;

    FileUploadWebChromeClient fuClient;
    /**
     * Request code used both to launch the picker and to recognise its result in onActivityResult.
     */
    int FILECHOOSER_RESULTCODE = 9999;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_webview, null);
    }

    private String url2;
    private String title2;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        url2 = getIntent().getStringExtra(URL);
        title2 = getIntent().getStringExtra(TITLE);
        act_webview_lines = (ImageView) findViewById(R.id.act_webview_lines);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUserAgentString(Device.getJXAPPUA(this));
        fuClient = new FileUploadWebChromeClient();
        webView.setWebChromeClient(fuClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including history navigation, so the page's
                // hideHead script function is called each time.
                webView.loadUrl("javascript:hideHead()");
            }
        });

        tb.mRightTv2.setVisibility(View.INVISIBLE);
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The title extra wins; if it is absent and the toolbar text is still empty, the app name
        // is used instead.
        if (!TextUtils.isEmpty(title2))
            tb.mMiddleTv.setText(title2);
        if (TextUtils.isEmpty(tb.mMiddleTv.getText()))
            tb.mMiddleTv.setText(getString(R.string.app_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A picked file arrives as one Uri. The newer array callback takes priority when both
            // callbacks are set, so the Uri is wrapped in a one-element array for it.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                ValueCallback<Uri> mUploadMessage = fuClient.getmUploadMessage();
                ValueCallback<Uri[]> filePathCallback = fuClient.getFilePathCallback();
                // With no result Intent, neither callback is answered and super is not called.
                if (null == data)
                    return;
                if (null == mUploadMessage && null == filePathCallback)
                    return;
                Uri result = data.getData();
                if (null == filePathCallback)
                    mUploadMessage.onReceiveValue(result);
                else
                    filePathCallback.onReceiveValue(new Uri[]{
                            result
                    });
            }
        } else {
            // On cancel or any other non-OK result, the waiting callback is answered with null, so
            // the page's chooser request ends without a file.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                ValueCallback<Uri> mUploadMessage = fuClient.getmUploadMessage();
                ValueCallback<Uri[]> filePathCallback = fuClient.getFilePathCallback();
                if (null == mUploadMessage && null == filePathCallback)
                    return;
                if (null == filePathCallback)
                    mUploadMessage.onReceiveValue(null);
                else
                    filePathCallback.onReceiveValue(null);
            }
        }
        // Reached only when none of the early returns above were taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared by the toolbar back button and the system back key, so both walk WebView history
     * first and finish only at its start.
     */
    private void goBack() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }


    class FileUploadWebChromeClient extends WebChromeClient {
        private ValueCallback<Uri> mUploadMessage;

        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a full load (100) hides the loading and empty views, through onRefreshComplete.
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar shows at most the first 6 characters; a 10-character title keeps
            // characters 0 to 5.
            int len = 6;
            if (title.length() > len) {
                title = title.substring(0, len);
            }
            tb.mMiddleTv.setText(title);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView that the app will deliver the result through this
            // callback later.
            this.filePathCallback = filePathCallback;
            startChooseFileActivity();
            return true;
        }

        // Legacy file chooser callback invoked by older WebView versions
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            startChooseFileActivity();
        }

        // Legacy file chooser callback invoked by older WebView versions
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            startChooseFileActivity();
        }

        private void startChooseFileActivity() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker is limited to images, whatever accept type the page asked for.
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
        }

        public ValueCallback<Uri> getmUploadMessage() {
            return mUploadMessage;
        }

        public ValueCallback<Uri[]> getFilePathCallback() {
            return filePathCallback;
        }

    }

    protected void onRefreshComplete() {
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    protected void initData() {
        webView.loadUrl(url2,JXWebViewUtils.getJXHeaders());
    }

    /**
     * Adds platform and device parameters only to URLs on the app's own host that do not already
     * contain accessToken. When logged in, it also adds the uid and token. For example, "h/x"
     * becomes "h/x?platform=2&uuid=..."; a URL that already has "?" gets "&" instead.
     */
    protected String appendParamsIfNeed(String tmp) {
        if (!tmp.contains("accessToken") && Utils.isOwnHost(tmp)) {
            String params = "platform=2&uuid=" + Device.getInstance().mIMEI;
            if (JXSession.getInstance().isLogin())
                params += "&uid=" + JXSession.getInstance().getUid() + "&accessToken=" + JXSession.getInstance().getAccessToken();
            if (tmp.indexOf("?") > -1) {
                tmp += "&" + params;
            } else {
                tmp += "?" + params;
            }
        }
        return tmp;
    }

    protected String getParamsFromUrl(String url) {
        // Returns the text after the first "?". With no "?", indexOf gives -1, so the offset is 0
        // and the whole URL comes back; null or empty input gives "".
        return TextUtils.isEmpty(url) ? "" : url.substring(url.indexOf("?") + 1);
    }

    /**
     * Splits on "&" with no URL decoding, and a repeated key keeps its last value.
     */
    protected Map<String, String> getParamsMap(String url) {
        Map<String, String> map = new HashMap<String, String>();
        String[] tmp = url.split("&");
        for (int i = 0; i < tmp.length; i++) {
            int ind = tmp[i].indexOf("=");
            // Pairs with no "=" or with nothing after it are dropped, so "a=1&b=&c" yields only
            // {a=1}.
            if (ind != -1 && ind != tmp[i].length() - 1)
                map.put(tmp[i].substring(0, ind), tmp[i].substring(ind + 1));
        }
        return map;
    }
}
