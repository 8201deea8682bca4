/*
 * Reuses the login-validating web view and only restyles it after the parent's setup has run. It
 * changes the toolbar colours and back icon, shows the divider image, and adds a close button.
 * Close finishes the activity at once, while the back button still walks web history first.
 */
package com.renvovia.ui;

import android.graphics.Color;
import android.view.View;

import com.fenlalia.lorbeza.R;

public class JXWebViewActivityForLoginTurntable extends JXWebViewActivityForLoginValidation {

    @Override
    protected void initView() {
        // Must run first, because the parent's initView looks up act_webview_lines and sets up the
        // toolbar that is restyled below.
        super.initView();
        tb.setBackgroundColor(getResources().getColor(R.color.feedback_type_selected));
        act_webview_lines.setVisibility(View.VISIBLE);
        tb.mLeftTv.setBackgroundResource(R.drawable.product_back);
        tb.mMiddleTv.setTextColor(getResources().getColor(R.color.find_activity_titile));
        tb.mLeftTv1.setVisibility(View.VISIBLE);
        tb.mLeftTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.mLeftTv1.setText("关闭");
        tb.mLeftTv1.setTextColor(Color.parseColor("#3f3f3f"));
    }
}
