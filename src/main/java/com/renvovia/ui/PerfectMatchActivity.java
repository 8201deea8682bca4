/*
 * Shows a list of value combo products. initView sets the toolbar title and a vertical
 * RecyclerView, then initData requests the combo list once through getFirstPage and getNextPage.
 * The service callback hides the loading and empty views. On success it passes the response to
 * showData, which binds the list to a PerfectMatchsAdapter; a failed response shows the error view
 * and the server's message. showData relies on recyclerView having been set in initView.
 */
package com.renvovia.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.PerfectMatchsAdapter;
import com.lorbeza.domain.JustPhoneProductTemplate;
import com.lorbeza.request.JustPhoneProductListGetRequest;
import com.lorbeza.response.AppProductComboResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/**
 * Description:查看更多超值套餐
 */

public class PerfectMatchActivity extends JXBaseAct {

    RecyclerView recyclerView;
    PerfectMatchsAdapter adapter;
    private List<JustPhoneProductTemplate> pfList;
    /**
     * True until the first non-empty list creates the adapter; after that, later lists only
     * trigger notifyDataSetChanged on the existing adapter.
     */
    private boolean isFirst = true;
    private String comboTypeName;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_home_perfect_match,null);
    }

    @Override
    protected void initView() {
        comboTypeName = getIntent().getStringExtra("comboTypeName");
        // A missing or empty extra falls back to the fixed default title.
        if (comboTypeName!=null&&!comboTypeName.equals("")){
            tb.mMiddleTv.setText(comboTypeName);
        }else {
            tb.mMiddleTv.setText("超值套餐");
        }
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.perfect_match_lv);
        //定义一个LinearLayout方向的layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    void getNextPage() {
        // The request is sent with no fields set, so each call asks for the same list; there is no
        // page offset despite the method's name.
        JustPhoneProductListGetRequest req = new JustPhoneProductListGetRequest();
        getService().getAppProductComboList(req, new CallBack<AppProductComboResponse>() {
            @Override
            public void onSuccess(AppProductComboResponse iResponse) {
                hideEmptyView();
                hideLoadingView();

                if (iResponse.isSucc()) {
                    Log.e("PerfectMatchActivity",iResponse.toString());
                    hideEmptyView();
                    hideLoadingView();
                    showData(iResponse);

                } else {
                    showErrorView();
                    showCustomToast(iResponse.getMessage());
                }

            }

            @Override
            public void onError(WaspError e) {
                // Only the loading view is hidden on a network error; no error view or message is
                // shown.
                hideLoadingView();
            }
        });

    }

    @Override
    protected void initData() {
        getFirstPage();
    }

    void getFirstPage() {

        getNextPage();
    }

    protected void showData(AppProductComboResponse iResponse) {
        pfList = iResponse.getAppProudctComboList();

        // A null or empty list changes nothing, leaving whatever the screen already showed.
        if (pfList != null && pfList.size() > 0 && isFirst) {
            adapter = new PerfectMatchsAdapter(this, pfList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            isFirst = false;
        } else if (pfList != null && pfList.size() > 0) {
            adapter.notifyDataSetChanged();
        }

    }



}
