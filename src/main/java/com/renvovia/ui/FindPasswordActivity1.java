/*
 * Checks the typed account with the isUserExist service and, when the server confirms it, opens
 * FindPasswordActivity2 with the username and the whole response. The activity stays registered on
 * the Otto bus from onCreate to onDestroy and finishes when a FindPwdSuccessEvent is posted, an
 * event that step 2 also listens for.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.FindPwdSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.request.UserExistRequest;
import com.lorbeza.response.UserExistResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

/**
 * 第一步：填写账号
 */
@SuppressLint("InflateParams")
public class FindPasswordActivity1 extends JXBaseAct{

    private TextView account;
    private Button next;
    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration must pair with the unregister in onDestroy, because Otto rejects
        // unregistering an object that was never registered.
        BusProvider.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Otto requires subscriber methods to be public and to take exactly one event argument.
     */
    @Subscribe
    public void onFindPwdSuccess(FindPwdSuccessEvent event){
        finish();
    }
    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_find_pwd_1, null);
    }

    @Override
    protected void initData() {
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    protected void initView() {
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tb.mMiddleTv.setText("找回密码");
        tb.mRightTv2.setVisibility(View.INVISIBLE);
        account = (TextView) findViewById(R.id.account);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                next();
            }
        });
        tips = (TextView) findViewById(R.id.tips);
    }

    protected void next() {
        // Only an empty field is rejected; whitespace is sent as typed.
        if(TextUtils.isEmpty(account.getEditableText().toString())){
            showCustomToast("帐号不能为空");
        }else{
            UserExistRequest req = new UserExistRequest();
            req.setUserName(account.getEditableText().toString());
            getService().isUserExist(req, new CallBack<UserExistResponse>() {
                @Override
                public void onSuccess(UserExistResponse t) {
                    // There are two flags. isSucc false shows the server message, while isSucc
                    // true with isSuccess false shows the tips text and stays on this step.
                    if(t.isSucc()){
                        if(t.isSuccess()){
                            goNextStep(t);
                        }else{
                            tips.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Concatenating with an empty string turns a null message into the text
                        // "null".
                        showCustomToast(""+t.getMessage());
                    }
                }

                @Override
                public void onError(WaspError error) {
                    showCustomToast("" + error.getErrorMessage());
                }
            });
        }
    }

    protected void goNextStep(UserExistResponse t) {
        Intent intent = new Intent(this, FindPasswordActivity2.class);
        // The account is read again when the callback runs. The response must be Serializable,
        // because step 2 reads it with getSerializableExtra.
        intent.putExtra("username",account.getEditableText().toString());
        intent.putExtra("user",t);
        startActivity(intent);
    }

}
