/*
 * Changes the signed-in user's password, checked by an SMS code sent to the mobile number held in
 * the session. initData reads that number and shows it masked, while getCode and change_commint
 * both send the unmasked number. The password field can be switched between hidden and plain text.
 * After a successful update the session is cleared and the login screen opens.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.toolbox.MD5;
import com.renvovia.toolbox.StrUtil;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.PasswordUpdateRequest;
import com.lorbeza.request.SmsSendRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 修改密码
 */

@SuppressLint("InflateParams")
public class MyChangePwdActivity extends JXBaseAct implements View.OnClickListener {

    private Button change_commint;
    EditText pwd;
    private EditText code;
    /**
     * Full mobile number from the session. It is null if the session user has none, and it is then
     * sent as null.
     */
    private String mobile_num;
    private TextView change_pwd_tv_num;
    Button get_code;

    ToggleButton pwd_tb;
    /**
     * Two-minute resend lock that ticks every second. onTick shows whole seconds left, so 119,400
     * ms remaining reads as 119.
     */
    CountDownTimer countDownTimer = new CountDownTimer(120* 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setText("重新发送（" + millisUntilFinished / 1000 + "）");
        }

        @Override
        public void onFinish() {
            get_code.setText("获取验证码");
            get_code.setEnabled(true);
        }
    };

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_change_pwd, null);
    }

    @Override
    public void initData() {
        hideLoadingView();
        hideEmptyView();
        // 个人信息
        UserInfoTemplate userInfo = JXSession.getInstance().getUserInfo();
        // Uses change_pwd_tv_num, so initView must already have bound the views when this runs.
        mobile_num = userInfo.getMobile();
        if (mobile_num != null) {
            // Masks the number with '*' using bounds 4 and 8 through StrUtil.maskStr. When no
            // number is stored, the label keeps its layout text.
            String phone = StrUtil.maskStr(mobile_num, '*', 4, 8);
            change_pwd_tv_num.setText(phone);
        }
    }

    @Override
    protected void initView() {
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.mMiddleTv.setText("密码修改");
        tb.mRightTv2.setVisibility(View.INVISIBLE);

        change_pwd_tv_num = (TextView) findViewById(R.id.change_pwd_tv_num);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd_tb = (ToggleButton) findViewById(R.id.pwd_tb);
        pwd_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        code = (EditText) findViewById(R.id.code);
        get_code = (Button) findViewById(R.id.get_code);
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        change_commint = (Button) findViewById(R.id.change_commint);
        // The submit button is routed through this activity's onClick switch.
        change_commint.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    protected void getCode() {
        // 发送 验证码 请求
        SmsSendRequest req = new SmsSendRequest();
        req.setMobile(mobile_num);
        // The timer starts and the button is disabled before any reply, so a failed send still
        // waits out the full two minutes.
        countDownTimer.start();
        get_code.setEnabled(false);
        getService().getUpdatePasswordSms(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                if (t.isSucc() && t.isSuccess()) {
                    showCustomToast("验证码已发送，请查收。");
                } else {
                    showCustomToast("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                showCustomToast("" + error.getErrorMessage());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_commint:
                change_commint();
                break;

            default:
                break;
        }
    }

    /**
     * 提交按钮点击事件
     */
    private void change_commint() {
        // Checks run in order: code, empty password, length under 6, then StrUtil.checkPWD. The
        // first failure stops with its own message. Both inputs are trimmed, so a password made
        // only of spaces counts as empty.
        String mobileCode = code.getEditableText().toString().trim();
        if (mobileCode.isEmpty()) {
            showCustomToast("请输入手机验证码");
            return;
        }
        String pwdStr = pwd.getEditableText().toString().trim();
        if (pwdStr.isEmpty()) {
            showCustomToast("请输入新密码");
            return;
        } else if (pwdStr.length() < 6) {
            showCustomToast("新密码不能少于6位");
            return;
        } else if (!StrUtil.checkPWD(pwdStr)) {
            showCustomToast(getString(R.string.pwd_check_tip));
            return;
        }

        // 发送请求
        PasswordUpdateRequest req = new PasswordUpdateRequest();
        req.setVerificationCode(mobileCode);
        // The trimmed password is sent as its MD5.getMD5 digest.
        req.setPassword(MD5.getMD5(pwdStr));
        req.setMobile(mobile_num);

        getService().updatePassword(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                if (t.isSucc() && t.isSuccess()) {
                    showCustomToast("修改成功");
                    // The session is cleared before LoginActivity opens, and finish removes this
                    // screen so back does not return to it.
                    JXSession.getInstance().clearSession();
                    Intent intent = new Intent(MyChangePwdActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showCustomToast(t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                showCustomToast(error.getErrorMessage());
            }
        });
    }

}
