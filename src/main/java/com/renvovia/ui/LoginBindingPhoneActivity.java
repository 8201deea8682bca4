/*
 * Shown after a login whose user has no bound phone, and offers to bind one now or later. The
 * login data, and the isRelogin flag that is passed on to RegisterByPhoneFirst, are read from the
 * launching intent. While registered on the Otto bus, the screen closes itself when binding
 * reports success.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.BindingPhoneCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.ui.fragment.PromptAlertDialog;
import com.lorbeza.response.UserLoginResponse;
import com.squareup.otto.Subscribe;

public class LoginBindingPhoneActivity extends JXBaseAct {
    /**
     * Read from the intent extra that LoginActivity sets in handleLoginSuccess.
     */
    private UserLoginResponse user;
    private boolean isRelogin;
    PromptAlertDialog alertDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected View getCustomView() {
        // Registration happens here rather than in onCreate, so it depends on the base class
        // calling getCustomView once per instance to stay paired with the unregister in onDestroy.
        BusProvider.getDefault().register(this);
        user = (UserLoginResponse) getIntent().getSerializableExtra("user");
        isRelogin = getIntent().getBooleanExtra("isRelogin", false);
        return getLayoutInflater().inflate(R.layout.act_login_binding_phone, null);
    }

    @Override
    protected void initView() {
        this.tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tb.mMiddleTv.setText("绑定手机");

        findViewById(R.id.binding_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingPhone();
            }
        });

        findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goBack();
            }
        });

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void bindingPhone() {
        Intent intent = new Intent(this, RegisterByPhoneFirst.class);
        intent.putExtra("isRelogin", isRelogin);
        startActivity(intent);
    }

    /**
     * The back button, the title button and "later" all just close the screen; the session that
     * was stored at login is kept.
     */
    private void goBack() {
        finish();
    }

    /**
     * The title asks the user to bind a phone or leave. The tv_confirm button opens phone binding.
     * Any other button clears the session and closes the screen, which logs the user out.
     */
    private void showConfirmDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "返回将退出登录，为了给您更好的服务，继续购物请绑定手机");
        bundle.putString("content", "");
        bundle.putString("left", "绑定手机");
        bundle.putString("right", "返回退出");
        alertDialog = (PromptAlertDialog) Fragment.instantiate(
                LoginBindingPhoneActivity.this, PromptAlertDialog.class.getName(),
                bundle);
        alertDialog.setAlertDialogFragmentListener(new PromptAlertDialog.AlertDialogFragmentListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_confirm) {
                    alertDialog.getDialog().dismiss();
                    bindingPhone();
                } else {
                    alertDialog.getDialog().dismiss();
                    JXSession.getInstance().clearSession();
                    finish();

                }
            }
        });
        alertDialog.show(getSupportFragmentManager(), "loginBindingPhone");
    }

    /**
     * Only a successful bind closes the screen; a failed event leaves it open.
     */
    @Subscribe
    public void onBindPhoneSuccess(BindingPhoneCompletedEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    protected void initData() {
        hideEmptyView();
        hideLoadingView();
    }

}
