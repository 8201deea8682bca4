/*
 * Lets the user move their account to a new phone number in two steps: request an SMS code for the
 * typed number, then submit that code. Requesting a code first asks the service whether the number
 * already belongs to a user. If it does, a confirmation dialog must be accepted before getCode
 * runs. getCode resets the shared countDown field and starts the handler loop that relabels the
 * send button and later re-enables it. A successful code check writes the new number into the
 * session's user info and closes the screen.
 */
package com.renvovia.ui;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.ui.fragment.RegisterUserExistDialog;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.NewMobileSendRequest;
import com.lorbeza.request.SmsCheckRequest;
import com.lorbeza.request.UserExistRequest;
import com.lorbeza.response.SmsCheckResponse;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.UserExistResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 修改手机号码
 */
public class MyChangePhoneNumberNextActivity extends JXBaseAct {
    EditText next_phone_no;
    EditText next_code;
    Button next_get_code;
    Button next_submit;
    /**
     * Temporary token read from the launching Intent's "token" extra and sent with every code
     * request; null when the extra is absent.
     */
    private String token;
    /**
     * Drives the resend countdown: each message shows the current countDown, decrements it and
     * reposts itself one second later. Starting from 120, the label reads 120, 119, and so on; the
     * message that shows 1 drops the value to 0 and, in the same call, resets the label and
     * re-enables the button instead of reposting.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            next_get_code.setText("重新发送（" + countDown + "）");
            countDown--;
            if (countDown == 0) {
                next_get_code.setText("获取验证码");
                next_get_code.setEnabled(true);
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Seconds left in the resend window. Both getCode and the handler change it on the main
     * thread.
     */
    int countDown = 120;

    @Override
    protected void initView() {
        token = getIntent().getStringExtra("token");
        tb.mMiddleTv.setText("手机号码修改");
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.mRightTv2.setVisibility(View.INVISIBLE);

        next_phone_no = (EditText) findViewById(R.id.next_phone_no);
        next_code = (EditText) findViewById(R.id.next_code);
        next_get_code = (Button) findViewById(R.id.next_get_code);
        // Goes through preGetCode rather than getCode, so the existence check always comes before
        // sending.
        next_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preGetCode();
            }
        });
        // 提交
        next_submit = (Button) findViewById(R.id.next_submit);
        next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    /**
     * 发送验证码
     */
    protected void preGetCode() {
        // Only emptiness is checked here; the service judges the number's format.
        if (TextUtils.isEmpty(next_phone_no.getEditableText().toString())) {
            showToast("手机号不能为空");
            return;
        } else {
            UserExistRequest req = new UserExistRequest();
            req.setUserName(next_phone_no.getEditableText().toString());
            getService().isUserExist(req, new CallBack<UserExistResponse>() {
                @Override
                public void onSuccess(UserExistResponse t) {
                    // isSucc marks a usable reply, and isSuccess then carries whether the number
                    // is already registered. Any other reply is reported as a network error.
                    if (t.isSucc()) {
                        boolean exist = t.isSuccess();
                        // 手机号是否存在
                        if (exist) {
                            openDialog();
                        } else {
                            getCode();
                        }
                    } else {
                        showToast("网络异常，请重试");
                    }
                }

                @Override
                public void onError(WaspError error) {
                    showToast("网络异常，请重试");
                }
            });
        }
    }

    /**
     * 告警弹层
     */
    protected void openDialog() {
        // Confirming the dialog goes on to getCode for the same number. Cancelling sends nothing
        // and leaves the button enabled.
        RegisterUserExistDialog fragment = (RegisterUserExistDialog) Fragment
                .instantiate(this, RegisterUserExistDialog.class.getName());
        fragment.setOpt(new RegisterUserExistDialog.UserExistChooseOpt() {
            @Override
            public void ok() {
                getCode();
            }

            @Override
            public void cancel() {

            }
        });
        fragment.show(getFragmentManager(), RegisterUserExistDialog.class.getName());
    }

    /**
     * 提交
     */
    protected void submit() {
        // Both fields must be non-empty; their values are sent untrimmed.
        if (TextUtils.isEmpty(next_phone_no.getEditableText().toString())) {
            showToast("手机号不能为空");
            return;
        } else if (TextUtils.isEmpty(next_code.getEditableText().toString())) {
            showToast("验证码不能为空");
            return;
        } else {
            SmsCheckRequest req = new SmsCheckRequest();
            req.setMobile(next_phone_no.getEditableText().toString());
            req.setVerificationCode(next_code.getEditableText().toString());
            getService().checkBindPhoneSms(req, new CallBack<SmsCheckResponse>() {
                @Override
                public void onSuccess(SmsCheckResponse t) {
                    if (t.isSucc()) {
                        Toast.makeText(MyChangePhoneNumberNextActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // The session's cached user gets the number as read from the field when
                        // the reply arrives. It is then stored back, so later reads of the session
                        // see the new number.
                        UserInfoTemplate user = JXSession.getInstance().getUserInfo();
                        user.setMobile(next_phone_no.getEditableText().toString());
                        JXSession.getInstance().setUserInfo(user);
                        finish();
                    } else {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null on.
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

    /**
     * 获验证码
     */
    protected void getCode() {
        // Checked again because the dialog path can reach this method later.
        if (TextUtils.isEmpty(next_phone_no.getEditableText().toString())) {
            showToast("手机号不能为空");
            return;
        } else {
            // The countdown starts and the button is disabled before the request goes out, so the
            // button stays locked for the full window even if sending fails.
            countDown = 120;
            NewMobileSendRequest req = new NewMobileSendRequest();
            req.setMobile(next_phone_no.getEditableText().toString());
            req.setTemporaryToken(token);
            handler.sendEmptyMessage(0);
            next_get_code.setEnabled(false);
            getService().sendNewMobileSms(req, new CallBack<SuccessResponse>() {
                @Override
                public void onSuccess(SuccessResponse t) {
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

    }

    /**
     * Every message on this screen appears as a short, centred custom toast.
     */
    private void showToast(String msg) {
        showCustomToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    @Override
    public void initData() {
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    protected View getCustomView() {
        // Returns this screen's content layout, inflated with no parent view.
        return getLayoutInflater().inflate(R.layout.act_change_phone_next, null);
    }
}
