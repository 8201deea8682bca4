/*
 * Resolves a barcode to a product. It then either opens the product's detail page or, for the
 * alarm editor, builds a Drug and posts it on the bus. Every lookup shows the showJH indicator,
 * and each callback path hides it before toasting or leaving. The type read in initView decides
 * which path a found product takes.
 */
package com.renvovia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.Drug;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.request.ProductDetailgetRequest;
import com.lorbeza.request.ProductIdByBarcodeGetRequest;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.ProductIdByBarcodeGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * Barcode scan. The camera is a device and is not here: a scanned code comes in through
 * handleDecode, the "result" extra, or the code typed into the field. The code is looked up with
 * getProductIdByBarcode; the product opens, or with type 1 (the alarm editor) it goes back to
 * the editor as a Drug on the bus.
 */
public class CaptureActivity extends JXBaseAct {

    /**
     * Extra keys: TYPE selects the result path, and RESULT carries a code decoded before this
     * screen opens.
     */
    public static final String TYPE = "type";
    public static final String RESULT = "result";

    private EditText et_code;
    private int type;

    @Override
    protected View getCustomView() {
        return inflater.inflate(R.layout.act_capture, null);
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("扫一扫");
        // Defaults to 0, the open-product path. JXActionUtil.startCaptureActivity also uses the
        // type as the request code.
        type = getIntent().getIntExtra(TYPE, 0);
        et_code = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops spaces around a typed code, so an all-space entry becomes empty and
                // gets the prompt toast.
                handleDecode(et_code.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // The screen loads nothing when it opens, so the base's loading and empty views are
        // hidden.
        hideLoadingView();
        hideEmptyView();
        String code = getIntent().getStringExtra(RESULT);
        // An incoming code is looked up at once, without the user pressing OK.
        if (!TextUtils.isEmpty(code)) {
            handleDecode(code);
        }
    }

    /**
     * A scanned (or typed) barcode.
     */
    public void handleDecode(String code) {
        if (TextUtils.isEmpty(code)) {
            showCustomToast("请输入条形码");
            return;
        }
        showJH();
        ProductIdByBarcodeGetRequest req = new ProductIdByBarcodeGetRequest();
        req.setBarcode(code);
        getService().getProductIdByBarcode(req, new CallBack<ProductIdByBarcodeGetResponse>() {
            @Override
            public void onSuccess(ProductIdByBarcodeGetResponse t) {
                Integer productId = t.getProductId();
                // A failed call, a missing id and an id of 0 or less are all treated as not found.
                if (!t.isSucc() || productId == null || productId <= 0) {
                    hideJH();
                    showCustomToast("没有找到该商品");
                } else if (type == 1) {
                    sendDrug(productId);
                } else {
                    hideJH();
                    JXActionUtil.startProductDetailInfoActivity(activity, productId);
                    // finish removes the scanner, so Back from the product page skips it.
                    finish();
                }
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                // String concatenation keeps the toast text a String even when the error message
                // is null.
                showCustomToast("" + error.getErrorMessage());
            }
        });
    }

    private void sendDrug(int productId) {
        ProductDetailgetRequest req = new ProductDetailgetRequest();
        req.setProductId(productId);
        getService().getProductBaseDetail(req, new CallBack<ProductBaseDetailGetResponse>() {
            @Override
            public void onSuccess(ProductBaseDetailGetResponse t) {
                hideJH();
                if (!t.isSucc()) {
                    showCustomToast("" + t.getMessage());
                    return;
                }
                Drug drug = new Drug();
                drug.setDrugId(t.getProductID());
                drug.setDrugName(t.getChineseName());
                drug.setSpecifications(t.getSpecifications());
                drug.setBrandName(t.getBrandName());
                drug.setDrugPic(t.getImages());
                PostEvent postEvent = new PostEvent();
                postEvent.setObject(drug);
                // MyAlarmEditActivity.TAG in content lets the editor pick this event out of the
                // other PostEvents on the bus.
                postEvent.setContent(MyAlarmEditActivity.TAG);
                BusProvider.getDefault().post(postEvent);
                // finish runs only after the post, returning the user to the screen below.
                finish();
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                showCustomToast("" + error.getErrorMessage());
            }
        });
    }
}
