/*
 * Second step of password recovery: greets the user from the UserExistResponse passed by step 1
 * and sends an SMS code to that account's mobile. It then checks the typed code with
 * checkForgotPasswordSMS and, on success, opens FindPasswordActivity3 with the check response and
 * username. A Handler counts down a 120-second resend lock on the code button, and touches on the
 * background hide the soft keyboard. A FindPwdSuccessEvent on the Otto bus finishes the screen.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.FindPwdSuccessEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.response.PwdSmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.UserExistResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

/**
 * 第二步: 验证验证码
 */
@SuppressLint("InflateParams")
public class FindPasswordActivity2 extends JXBaseAct {

    private TextView username;
    private TextView find_type;
    private TextView find_type_val;
    private LinearLayout ll_get_code;
    private EditText code;
    private Button get_code;
    private Button next;

    private String account;
    UserExistResponse user;
    private TextView tips;
    /**
     * Seconds left on the resend lock; getCode sets it back to 120 and the handler counts it down.
     */
    private int countDown = 120;
    private InputMethodManager imm;
    private View rootView;
    private LinearLayout ll_root;

    /**
     * Because dispatchMessage is overridden, any message sent here runs one tick: show the count,
     * decrement it, then stop at 0 or post the next tick a second later. Started by getCode, the
     * button shows 120, 119 and so on down to 1. On the tick that shows 1 the count reaches 0, so
     * the text resets and the button is enabled again after about 120 seconds.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            get_code.setText("重新发送（" + countDown + "）");
            countDown--;
            if (countDown == 0) {
                //恢复状态
                get_code.setText("获取验证码");
                get_code.setEnabled(true);
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected View getCustomView() {
        return rootView = getLayoutInflater().inflate(R.layout.act_find_pwd_2, null);
    }

    @Override
    protected void initData() {
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("找回密码");
        tb.mRightTv2.setVisibility(View.INVISIBLE);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.requestDisallowInterceptTouchEvent(true);
        // Returning true consumes the touch on the root. The keyboard is hidden from whichever
        // view holds focus.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                body.requestDisallowInterceptTouchEvent(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });

        ll_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInputMethod(v);
            }
        });
        // Both extras come from FindPasswordActivity1.goNextStep; user must be present, since it
        // is dereferenced just below.
        account = getIntent().getStringExtra("username");
        user = (UserExistResponse) getIntent().getSerializableExtra("user");

        username = (TextView) findViewById(R.id.username);
        username.setText(user.getNickName() + "您好。");

        find_type = (TextView) findViewById(R.id.find_type);
        find_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInputMethod(v);
                openFindTypeSelector();
            }
        });

        find_type_val = (TextView) findViewById(R.id.find_type_val);
        find_type_val.setText("将发送到：" + user.getMobile());
        ll_get_code = (LinearLayout) findViewById(R.id.ll_get_code);

        code = (EditText) findViewById(R.id.code);
        get_code = (Button) findViewById(R.id.get_code);
        get_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInputMethod(v);
                getCode();
            }
        });

        tips = (TextView) findViewById(R.id.tips);

        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                next();
            }
        });
    }

    protected void hideSoftInputMethod(View v) {
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void getCode() {
        countDown = 120;
        SmsSendRequest req = new SmsSendRequest();
        req.setMobile(user.getMobile());
        // The countdown and the disabled button start before the request is sent, so the lock runs
        // its full length whatever the reply.
        handler.sendEmptyMessage(0);
        get_code.setEnabled(false);
        tips.setVisibility(View.VISIBLE);
        getService().getForgotPasswordSms(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                // Unlike step 1, both flags must be true for the code to be reported as sent.
                if (t.isSucc() && t.isSuccess()) {
                    showToast("验证码已发送，请查收。");
                } else {
                    showToast("" + t.getMessage());
                }

            }

            @Override
            public void onError(WaspError error) {
                showToast("" + error.getErrorMessage());
            }
        });
    }


    /**
     * A short, centred toast used for every message on this screen.
     */
    private void showToast(String str) {
        showCustomToast(str, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    protected void openFindTypeSelector() {
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.showAsDropDown(find_type);

    }

    protected void next() {
        if (TextUtils.isEmpty(code.getEditableText().toString())) {
            showToast("请输入验证码");
        } else if ((6) != code.getEditableText().toString().length()) {
            showToast("验证码不正确");
        } else {
            SmsCheckRequest req = new SmsCheckRequest();
            req.setMobile(user.getMobile());
            req.setVerificationCode(code.getEditableText().toString());
            getService().checkForgotPasswordSMS(req, new CallBack<PwdSmsCheckResponse>() {
                @Override
                public void onSuccess(PwdSmsCheckResponse t) {
                    // Only isSucc is checked before moving on to step 3.
                    if (t.isSucc()) {
                        goNextStep(t);
                    } else {
                        showToast("" + t.getMessage());
                    }
                }


                @Override
                public void onError(WaspError error) {
                    showToast("" + error.getErrorMessage());
                }
            });
        }
    }

    protected void goNextStep(PwdSmsCheckResponse t) {
        Intent intent = new Intent(this, FindPasswordActivity3.class);
        // Step 3 receives the check response under pwdSmsCheckResponse, together with the username
        // carried over from step 1.
        intent.putExtra("pwdSmsCheckResponse", t);
        intent.putExtra("username", account);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFindPwdSuccess(FindPwdSuccessEvent event) {
        finish();
    }
}
