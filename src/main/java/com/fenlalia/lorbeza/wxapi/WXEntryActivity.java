/*
 * Receives result callbacks from the WeChat SDK and turns successful payment, login and share
 * results into app-side events. onCreate creates and registers the API object, then passes the
 * launching intent to it with this activity as handler. onNewIntent sends later intents through
 * that same object, so onCreate must have run first. onResp posts an event on the shared bus or
 * credits the user, and it finishes the activity on every outcome.
 */
package com.fenlalia.lorbeza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renvovia.JXSession;
import com.renvovia.bean.WechatLoginEvent;
import com.renvovia.bean.WechatPayEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.WXConifg;
import com.renvovia.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, WXConifg.APP_ID, false);
        // The API object must be created and registered before handleIntent below, because
        // handleIntent calls back into onReq or onResp on this instance.
        this.api.registerApp(WXConifg.APP_ID);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns the newest delivery rather
        // than the one that launched the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.sdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq req) {
        switch (req.getType()) {
        }
    }

    @Override // com.tencent.mm.sdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp resp) {
        // An errCode of 0 means success. Any other code, such as a cancel or a failure, skips
        // every event and only closes the activity.
        switch (resp.errCode) {
            case 0:
                // Response types: 5 = payment, 1 = login authorization, 2 = share
                if (resp.getType() == 5) {
                    // A duration argument of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "支付成功", 0).show();
                    BusProvider.getDefault().post(new WechatPayEvent());
                } else if (resp.getType() == 1) {
                    // The cast is valid only inside this branch, where the type check has shown
                    // the response is an auth result. Its code is handed on to bus subscribers.
                    this.code = ((SendAuth.Resp) resp).code;
                    BusProvider.getDefault().post(new WechatLoginEvent(this.code));
                } else if (resp.getType() == 2 && JXSession.getInstance().isLogin()) {
                    // Credit for sharing is given only to a logged-in user. Anonymous shares
                    // finish without any call.
                    Utils.doTaskAddIntegral(this, 4, "分享成功");
                }
                // finish runs on every path, so this activity never stays on screen after WeChat
                // returns.
                finish();
                return;
            default:
                finish();
                return;
        }
    }
}
