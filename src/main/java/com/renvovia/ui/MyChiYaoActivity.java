/*
 * Shows the medicine-reminder page as a fixed layout with a working back button and no loading or
 * empty state.
 */
package com.renvovia.ui;

import android.view.View;

import com.fenlalia.lorbeza.R;

/**
 * 服药提醒
 */
public class MyChiYaoActivity extends JXBaseAct {

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_chiyao, null);
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("服药提醒");
        // GONE removes the right toolbar item from the layout instead of only hiding it.
        tb.mRightTv2.setVisibility(View.GONE);
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    protected void initData() {
        hideEmptyView();
        hideLoadingView();
        
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
