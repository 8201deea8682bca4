/*
 * Shows a full-screen dialog with a product's mobile price, its struck-through market price, its
 * format name and a list of its activities. All of these come from a serialized response passed in
 * the arguments. A click on the root view dismisses the dialog. When the adapter reports a chosen
 * product id through the listener callback, the dialog opens that product's detail screen and then
 * dismisses itself. The window is stretched in onActivityCreated, which the framework calls after
 * onCreateView, once the dialog window exists.
 */
package com.renvovia.ui.fragment;

import android.app.DialogFragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.ActivityListDialogAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.response.ProductBaseDetailGetResponse;

/**
 * Description：活动列表对话框
 */

public class ActivityListDialog extends DialogFragment implements View.OnClickListener,ActivityListDialogAdapter.MyListener {
    private View view;
    private ProductBaseDetailGetResponse productDetail;
    private TextView tv_price, tv_mark_price, tv_product_detail;
    private ListView lv_activity_list;
    private ActivityListDialogAdapter adapter;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT, so the dialog window covers the whole screen
        // instead of wrapping its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_list_dialog, null, false);
        // Precondition: the caller must store a ProductBaseDetailGetResponse as a Serializable
        // under "productDetail". Every text and the adapter below read from it.
        productDetail = (ProductBaseDetailGetResponse) getArguments().getSerializable("productDetail");
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_mark_price = (TextView) view.findViewById(R.id.tv_market_price);
        tv_product_detail = (TextView) view.findViewById(R.id.tv_product_detail);
        lv_activity_list = (ListView) view.findViewById(R.id.lv_activity_list);
        // Any click that reaches the root view closes the dialog, so taps that no child consumes
        // act as a close gesture.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_price.setText("￥" + productDetail.getMobilePrice());
        tv_mark_price.setText("￥" + productDetail.getMarketPrice());
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on the market price text.
        tv_mark_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_product_detail.setText(productDetail.getFormatName());

        adapter = new ActivityListDialogAdapter(getActivity(), productDetail.getActivityList());
        adapter.setData(productDetail.getActivityList());
        // Registers this dialog so the adapter's item callback arrives in onClick(int) with the
        // chosen product id.
        adapter.setMylistener(this);
        lv_activity_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onClick(int productId) {
        // Opens the selected product's detail screen first, then removes this dialog so it does
        // not stay over that screen.
        JXActionUtil.startProductDetailInfoActivity(getActivity(), productId);
        dismiss();
    }
}
