/*
 * Runs the sign-in screen, which offers four ways to log in: account and password, WeChat, QQ
 * through the Tencent SDK, and a web page opened in LoginByMedical. The first three third-party
 * routes each end in login3, which gets an openID from its SDK, bus event or activity result and
 * sends it to the service with a source type of 0, 1 or 2. Both the password route and login3 end
 * in handleLoginSuccess. That method stores the session, uploads cart items saved while logged
 * out, and either returns RESULT_OK or passes the user on to phone binding. The activity must stay
 * registered on the Otto bus from onCreate to onDestroy so that WeChat and registration results
 * can reach it.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.FindLoginChangedEvent;
import com.renvovia.bean.RegisterCompletedEvent;
import com.renvovia.bean.WechatLoginEvent;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.otto.BusProvider;
import com.renvovia.platform.Util;
import com.renvovia.toolbox.MD5;
import com.renvovia.toolbox.WXConifg;
import com.renvovia.utils.AlarmUtil;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.ThirdLoginRequest;
import com.lorbeza.request.UserLoginRequest;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.UserLoginResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class LoginActivity extends JXBaseAct {
    EditText account;
    EditText pwd;
    ToggleButton pwd_tb;
    Button login;
    TextView register_by_phone;
    TextView find_pwd;
    TextView qq_login;
    TextView chat_login;
    TextView medical_login;
    String mQQAppid = "YOUR_QQ_APP_ID";
    /**
     * Created again on each QQ attempt in loginByQQ; initOpenidAndToken and updateUserInfo use
     * whichever instance was made last.
     */
    public Tencent mTencent;
    private IWXAPI api;
    /**
     * Shared by all third-party routes: it holds a WeChat code, a QQ openid or the value
     * LoginByMedical returns, and login3 always sends whatever it holds at that moment.
     */
    private String openID;
    /**
     * Only the QQ profile callback sets nickname and avatar; login3 sends them only when they are
     * non-empty.
     */
    private String nickname;
    private String avatar;
    /**
     * Taken from the launching intent and passed on unchanged to registration.
     */
    private String url;

    /**
     * Request code for startActivityForResult; onActivityResult matches on it. It shares the value
     * 2 with LOGIN_BY_QQ only by chance, and the two are never compared.
     */
    final static int LOGIN_BY_MEDICAL_REQ_CODE = 2;

    /**
     * These values are switched on in login(int) and match the sourceType numbers that login3
     * receives for each route.
     */
    final static int LOGIN_BY_MEDICAL = 0;
    final static int LOGIN_BY_CHAT = 1;
    final static int LOGIN_BY_QQ = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any event can arrive; onWechatSuccess and
        // onRegisterCompleted only run while this activity is registered.
        BusProvider.getDefault().register(this);
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    /**
     * Receives the WeChat authorization result from the bus; the event's code is used as the
     * openID and sent with source type 1.
     */
    @Subscribe
    public void onWechatSuccess(WechatLoginEvent wechat) {
        openID = wechat.getCode();
        login3(1);
    }

    /**
     * When registration started from this screen finishes, this activity closes too and reports
     * success to its caller.
     */
    @Subscribe
    public void onRegisterCompleted(RegisterCompletedEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_login, null);
    }

    @Override
    public void initData() {
        hideLoadingView();
        hideEmptyView();
    }

    /**
     * Back always cancels the login, the same as the left title button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void initView() {
        // The left title button is turned into a Cancel button that reports RESULT_CANCELED.
        tb.mLeftTv.setText("取消");
        tb.mLeftTv.setBackgroundResource(R.drawable.jx_title_btn_bg);
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tb.mMiddleTv.setText("登录");
        tb.mRightTv2.setVisibility(View.INVISIBLE);

        account = (EditText) findViewById(R.id.account);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd_tb = (ToggleButton) findViewById(R.id.pwd_tb);
        // Checked shows the password as plain text; unchecked masks it again.
        pwd_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });
        register_by_phone = (TextView) findViewById(R.id.register_by_phone);
        register_by_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister();
            }
        });
        find_pwd = (TextView) findViewById(R.id.find_pwd);
        find_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFindPassword();
            }
        });
        qq_login = (TextView) findViewById(R.id.qq_login);
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(LOGIN_BY_QQ);
            }
        });
        qq_login.setVisibility(View.VISIBLE);
        chat_login = (TextView) findViewById(R.id.chat_login);
        chat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(LOGIN_BY_CHAT);
            }
        });
        medical_login = (TextView) findViewById(R.id.medical_login);
        medical_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(LOGIN_BY_MEDICAL);

            }
        });

    }

    /**
     * The is_from_register flag and the url extra are passed on for the registration flow to use.
     */
    private void gotoRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterByPhoneFirst.class);
        intent.putExtra("is_from_register", true);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    protected void goFindPassword() {
        Intent intent = new Intent(LoginActivity.this, FindPasswordActivity1.class);
        startActivity(intent);

    }

    /**
     * Any value other than the three LOGIN_BY constants falls through the switch and does nothing.
     */
    private void login(int loginMethod) {
        switch (loginMethod) {
            case LOGIN_BY_MEDICAL: {
                loginByMedical();
                break;
            }
            case LOGIN_BY_CHAT: {
                loginByWechat();
                break;
            }
            case LOGIN_BY_QQ: {
                loginByQQ();
                break;
            }
        }

    }

    /**
     * Creates and registers the WeChat API object on every attempt. The result arrives later as a
     * WechatLoginEvent, not as a return value here.
     */
    private void loginByWechat() {

        api = WXAPIFactory.createWXAPI(this, WXConifg.APP_ID, false);
        api.registerApp(WXConifg.APP_ID);

        // Without the WeChat app installed, no request is sent; only a toast (uninstalled, please
        // install) is shown.
        if (!api.isWXAppInstalled()) {
            showToast("未安装微信，请先安装。");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "jx_wx_login";
            api.sendReq(req);
        }
    }

    /**
     * Started for a result; onActivityResult reads the openID extra that LoginByMedical.sendToken
     * sets.
     */
    private void loginByMedical() {
        Intent intent = new Intent(this, LoginByMedical.class);
        intent.putExtra("url", "http://embed.wy.guahao.com/user/jx/login?returnUrl=http://www.storefront.example");
        startActivityForResult(intent, LOGIN_BY_MEDICAL_REQ_CODE);
    }


    /**
     * getString throws when a key is missing, so a missing access_token, expires_in or openid ends
     * in the catch, which only logs.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            openID = jsonObject.getString("openid");
            // The token and openid reach mTencent only when all three values are non-empty, but
            // openID has already been overwritten by the assignment above.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openID)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openID);
            }
        } catch (Exception e) {
            Log.e("MM", "initOpenidAndToken failed");
        }
    }

    /**
     * Runs only when mTencent holds a valid session; otherwise nothing happens and no callback
     * fires.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError e) {
                    hideJH();
                    showToast("授权失败");
                }

                // The response is cast straight to JSONObject. optString returns an empty string
                // for a missing key, so login3 then leaves that field out.
                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    nickname = json.optString("nickname");
                    avatar = json.optString("figureurl_qq_2");
                    login3(2);
                }

                @Override
                public void onCancel() {
                    hideJH();
                    showToast("授权取消");
                }
            });
        }

    }

    /**
     * Builds the third-party login request from the shared fields, then replaces any progress
     * dialog with an "authorized, logging in" one. Both failure paths go through showToast, which
     * also closes that dialog.
     */
    protected void login3(int sourceType) {
        ThirdLoginRequest req = new ThirdLoginRequest();

        req.setOpenID(openID);
        if (!TextUtils.isEmpty(avatar)) {
            req.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            req.setNickname(nickname);
        }
        req.setSourceType(sourceType);
        hideJH();
        showJH("授权完成，正在登录……");
        getService().login3(req, new CallBack<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse t) {
                if (t.isSucc()) {
                    handleLoginSuccess(t);
                } else {
                    showToast(t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                showToast(error.getErrorMessage());
            }
        });
    }

    // the listener is qq login listener
    IUiListener loginListener = new BaseUiListener() {
        // After QQ authorization succeeds, this stores the token, shows an "authorizing" dialog
        // and fetches the profile, which in turn calls login3(2).
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            showJH("授权中……");
            updateUserInfo();
        }
    };

    /**
     * The Tencent SDK returns its result to loginListener; the "all" scope asks for every
     * permission it offers.
     */
    private void loginByQQ() {
        mTencent = Tencent.createInstance(mQQAppid, this);
        mTencent.login(this, "all", loginListener);
    }

    /**
     * Checks that the fields are not empty in order: account first, then password, so only one
     * toast is shown.
     */
    private void login() {
        if (TextUtils.isEmpty(account.getEditableText().toString())) {
            showToast("帐号不能为空");
        } else if (TextUtils.isEmpty(pwd.getEditableText().toString())) {
            showToast("密码不能为空");
        } else {
            showJH();
            UserLoginRequest req = new UserLoginRequest();
            req.setUserName(account.getEditableText().toString());
            // The password is put in the request only as the output of the MD5 helper, not as the
            // text typed.
            req.setPassword(MD5.getMD5(pwd.getEditableText().toString()));
            getService().login(req, new CallBack<UserLoginResponse>() {
                @Override
                public void onSuccess(UserLoginResponse t) {
                    if (t.isSucc()) {
                        handleLoginSuccess(t);
                    } else {
                        showToast(t.getMessage());
                    }
                }

                @Override
                public void onError(WaspError error) {
                    showToast(error.getErrorMessage());
                }
            });

        }

    }

    /**
     * Called from both the password login and login3 once the response reports success; it closes
     * the progress dialog before doing anything else.
     */
    private void handleLoginSuccess(UserLoginResponse t) {
        hideJH();
        JXSession.getInstance().setUserInfo(t);
        // Fetches alarm data for the newly logged-in user and posts FindLoginChangedEvent so
        // subscribers can refresh their logged-in state.
        new AlarmUtil().getAlarmInfoFromNetwork(this);
        BusProvider.getDefault().post(new FindLoginChangedEvent());

        // 以下处理没有登录之前的购物车产品
        ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(this);

        // 加入购物车
        List<CartProductAddTemplate> list_cartProductAddTemplate = db
                .getAllProduct();
        // The cart upload is asynchronous, and the code below may finish this activity before the
        // upload's callback runs.
        if (list_cartProductAddTemplate.size() != 0) {
            // 登录之前添加的购物车非空。清空本地购物车，并且更新登录之前加入到登录之后，同时显示正确的购物车里的产品个数
            CartAddsRequest request = new CartAddsRequest();
            request.setCartProducts(list_cartProductAddTemplate);
            request.setNeedRefresh(true);
            getService().addProductsFromCart(request,
                    new CallBack<CartAddsResponse>() {
                        @Override
                        public void onSuccess(CartAddsResponse t) {
                            // Both isSucc and isSuccess must be true. Only then is the global cart
                            // count replaced with the server quantity, the change broadcast, and
                            // the local cart cleared. Upload errors are ignored, so the local
                            // items stay in place.
                            if (t.isSucc()) {
                                if (t.isSuccess()) {
                                    int buyNum = t.getCartListGetResponse()
                                            .getQuantity();
                                    RENVOVIA.ShopCartNums = buyNum;
                                    BusProvider.getDefault().post(
                                            new CartChangedEvent(RENVOVIA.ShopCartNums));
                                    ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(
                                            LoginActivity.this);
                                    db.deleteAllProduct();
                                }
                            }
                        }

                        @Override
                        public void onError(WaspError error) {
                        }
                    });
        }
        // Bit 0 of the safe level decides where the user goes next. For example, level 3 has the
        // bit set and returns RESULT_OK; level 2 does not, so the user is sent to
        // LoginBindingPhoneActivity with isRelogin true.
        if ((t.getUserInfo().getSafeLevel() & 1) == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(LoginActivity.this, LoginBindingPhoneActivity.class);
            intent.putExtra("user", t);
            intent.putExtra("isRelogin", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Every error path uses this, so it also closes any progress dialog left open.
     */
    private void showToast(String msg) {
        hideJH();
        showCustomToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the medical web login is handled; a cancel or any other request code leaves openID
        // unchanged and sends nothing.
        if (resultCode == RESULT_OK && requestCode == LOGIN_BY_MEDICAL_REQ_CODE) {
            openID = data.getStringExtra("openID");
            login3(0);
        }
    }

    /**
     * Checks the raw QQ SDK callback first. A null or empty JSON response shows a "login failed"
     * dialog, and only a non-empty object reaches doComplete.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * Empty by default; loginListener overrides it to continue the QQ flow.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.dismissDialog();
        }
    }
}
