/*
 * Shows an order's number, sum and pay method, then either offers WeChat payment or says none is
 * needed. The activity is on the event bus from onCreate to onDestroy, so a WechatPayEvent posted
 * while WeChat is in front still arrives. onWechatPay then reports the payment to the backend and
 * updates the views that initView bound. The order read from the intent is shared by every
 * handler, so initView must run before any click or event.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.WechatPayEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.WXConifg;
import com.lorbeza.request.OrdersPaySuccessRequest;
import com.lorbeza.response.OrdersConfirmResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

/**
 * Pays a submitted order (extra "order": orderID, paySum, paymentMethodID; 0 = cash on
 * delivery). Online orders pay with WeChat; the order counts as paid only when WeChat reports
 * the payment (WechatPayEvent), which is then acknowledged to the backend. The result is
 * RESULT_OK, so the order form behind closes.
 */
public class OrderResultPayActivity extends JXBaseAct implements View.OnClickListener {

    private OrdersConfirmResponse order;
    private TextView pay_state;
    private Button pay_go;
    private View pay_choice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected View getCustomView() {
        return inflater.inflate(R.layout.act_order_result_pay, null);
    }

    @Override
    protected void initView() {
        // Set before anything else, so every way out, the back key included, returns RESULT_OK.
        setResult(RESULT_OK);
        tb.mMiddleTv.setText("订单支付");
        order = (OrdersConfirmResponse) getIntent().getSerializableExtra("order");
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay_go = (Button) findViewById(R.id.pay_go);
        pay_choice = findViewById(R.id.pay_choice);
        ((TextView) findViewById(R.id.pay_order_id)).setText("订单号：" + order.getOrderID());
        ((TextView) findViewById(R.id.pay_sum)).setText("应付金额：￥" + order.getPaySum());
        // The null check keeps a missing method id from unboxing into an exception; null or any
        // non-zero id counts as online payment.
        boolean cashOnDelivery = order.getPaymentMethodID() != null && order.getPaymentMethodID() == 0;
        ((TextView) findViewById(R.id.pay_method)).setText("支付方式：" + (cashOnDelivery ? "货到付款" : "在线支付"));
        // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not equal
        // ZERO; a null, zero or negative sum hides the pay button just as cash on delivery does.
        if (cashOnDelivery || order.getPaySum() == null || order.getPaySum().compareTo(BigDecimal.ZERO) <= 0) {
            pay_choice.setVisibility(View.GONE);
            pay_go.setVisibility(View.GONE);
            pay_state.setText(cashOnDelivery ? "请在收货时付款" : "订单无需支付");
        } else {
            pay_state.setText("待支付");
        }
        pay_go.setOnClickListener(this);
        findViewById(R.id.pay_look_order).setOnClickListener(this);
        findViewById(R.id.pay_go_home).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_go:
                payByWechat();
                break;
            case R.id.pay_look_order:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // The id is sent as a long extra, so the detail screen has to read "orderID" with
                // a long getter.
                intent.putExtra("orderID", order.getOrderID().longValue());
                startActivity(intent);
                finish();
                break;
            case R.id.pay_go_home:
                JXActionUtil.startHomeActivity(activity, HomeActivity.HOMEPAGE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The backend has no WeChat prepay call, so the request carries the app id and the order id.
     */
    private void payByWechat() {
        // registerApp runs on every tap before the install check; when WeChat is missing, the user
        // only sees a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXConifg.APP_ID, false);
        api.registerApp(WXConifg.APP_ID);
        if (!api.isWXAppInstalled()) {
            showCustomToast("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = WXConifg.APP_ID;
        req.extData = String.valueOf(order.getOrderID());
        // sendReq returning true only means WeChat took the request; the outcome arrives later
        // through onWechatPay, not here.
        if (!api.sendReq(req)) {
            showCustomToast("支付未完成");
        }
    }

    @Subscribe
    public void onWechatPay(WechatPayEvent event) {
        // The event's fields are not read; the order id comes from the intent, so any event posted
        // while this screen lives reports this order.
        OrdersPaySuccessRequest req = new OrdersPaySuccessRequest();
        req.setOrderID(order.getOrderID());
        getService().paySuccessOrder(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                // Only when both isSucc and isSuccess hold does the page show the order as paid;
                // otherwise the backend's message is shown and the pay button stays.
                if (t.isSucc() && t.isSuccess()) {
                    pay_state.setText("支付成功");
                    pay_choice.setVisibility(View.GONE);
                    pay_go.setVisibility(View.GONE);
                } else {
                    // Prefixing an empty string turns a null message into the text "null" instead
                    // of passing null on.
                    showCustomToast("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                showCustomToast("" + error.getErrorMessage());
            }
        });
    }
}
