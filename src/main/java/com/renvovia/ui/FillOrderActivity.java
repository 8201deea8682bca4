/*
 * Builds the order-filling screen from a cart passed in by the previous screen. It fetches four
 * things in parallel: the default receiver, usable coupons, usable shopping cards and user info.
 * Each request records WORKING, SUCCESS or ERROR in its own flag, and handleGetDataResult shows
 * the page only once all four succeed, otherwise it offers a retry. Payment and delivery choices
 * are kept in SharedPreferences, and the shipping fee is derived from them. The user can apply a
 * coupon, points, account balance and a shopping card, and reCalcFee takes each one off the
 * remaining amount in that fixed order. commitOrder then sends everything, including the amount
 * left to pay.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.bean.SetPayPasswordCompletedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.MD5;
import com.renvovia.ui.fragment.PayPasswordFragment;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.domain.CouponChoseTemplate;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.domain.ShipMethodTemplate;
import com.lorbeza.domain.ShoppingCardListTemplate;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.CouponChoseRequest;
import com.lorbeza.request.CouponListRequest;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.OrdersConfirmRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.request.PayPasswordVerifyRequest;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.CouponChoseResponse;
import com.lorbeza.response.OrdersConfirmResponse;
import com.lorbeza.response.PayPasswordVerifyResponse;
import com.lorbeza.response.ReceiverGetResponse;
import com.lorbeza.response.ShoppingCardListResponse;
import com.lorbeza.response.UserInfoGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for confirming a cart as an order, with its receiver, payment, invoice and deduction
 * sections.
 */
@SuppressLint("InflateParams")
public class FillOrderActivity extends JXBaseAct {
    TextView name, tel, addr;
    private TextView no_receiver;

    TextView goods_count;
    private LinearLayout ll_prd_container;

    TextView pay_type_detail;

    TextView pay_type, deliver_time, deliver_type, split_goods;

    TextView bill_detail, bill_name, bill_content, bill_remark;
    RelativeLayout bill_detaill_item;//开发票item
    LinearLayout bill_content_show;//发票详情
    View line_show;
    TextView bill_not_detail;
    /**
     * Set to true once an invoice has been chosen in BillDetailActivity and false when it is
     * cleared; the value is passed back to that screen so it opens in the matching state.
     */
    boolean isShow = false;

    TextView coupon_count;
    RelativeLayout rl_coupon;
    private TextView coupon_is_used;

    LinearLayout rl_wuliu;// 物流信息

    private TextView card_is_used;
    TextView shopping_card_count;
    RelativeLayout rl_shopping_card;

    RelativeLayout rl_jx_point;
    TextView jx_point_ky;
    TextView jx_point_val;

    ToggleButton use_point;

    /**
     * Summary lines: item count, goods amount, coupon, shopping card, points, shipping fee and the
     * final amount to pay.
     */
    TextView shuliangzongji, jine, youhuiquan, gouwuka, jifen, yunfei, total;

    CartListGetResponse cartListGetResponse;

    Button commit;

    private ToggleButton user_balance;

    /**
     * Always prints two decimals, with at least one integer digit: 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df;

    /* 京信账户余额和用余额支付的控件 */
    private View jx_balance_dv;
    /* 京信账户余额的整体视图 */
    private View rl_jx_balance;
    private TextView jx_balance_val;
    /**
     * Set by the user-info response and null until then; reCalcFee, validPayPassword and
     * checkPayPassword read it, so the points and balance toggles depend on that response having
     * arrived.
     */
    private UserInfoTemplate userTemplate;

    /**
     * Filled from the invoice screen's result; in commitOrder it moves invoice types 1 and 3 to 2
     * and 4.
     */
    private boolean isCompany;
    private ImageView post_free;

    /**
     * Ids of the stored payment, delivery-time, shipping-method and split choices; they are keys
     * into CartTool's label maps and are copied onto the receiver in commitOrder.
     */
    private int pay_type_val;
    private int deliver_time_val;
    private int deliver_type_val;
    private int split_goods_val;

    /**
     * preCommitOrder refuses to submit while this is false; it becomes true each time the stored
     * choices are read back into the fields.
     */
    private boolean has_payment_data;

    /**
     * Request codes that onActivityResult uses to route each sub-screen's result.
     */
    static final int CODE_GET_COUPON = 1;
    static final int CODE_GET_SHOPPING_CARD = 2;
    static final int CODE_GET_BILL = 3;
    static final int CODE_GET_PAY = 4;
    static final int CODE_GET_WULIU = 5;
    static final int CODE_COMMIT_ORDER = 6;

    /**
     * Request states. WORKING is 0, so the int flags, which default to 0, start out as WORKING and
     * every request is sent on the first load.
     */
    static final int SUCCESS = 1;
    static final int ERROR = 2;
    static final int WORKING = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so the cart and number format already exist when the base
        // class's creation work runs.
        cartListGetResponse = (CartListGetResponse) getIntent().getSerializableExtra("cart");
        df = new DecimalFormat("#####0.00");
        super.onCreate(savedInstanceState);
        // Registers with the event bus so onSetPayPasswordCompleted is called; it is unregistered
        // in onDestroy to match.
        BusProvider.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    @Subscribe
    public void onSetPayPasswordCompleted(SetPayPasswordCompletedEvent event) {
        if (userTemplate != null) {
            userTemplate.setSafeLevel(5);
        }

        if (!user_balance.isChecked()) {
            user_balance.setChecked(false);
        }
    }

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_fill_order, null);
    }

    /**
     * Marks the receiver request as in flight. A non-success response and a network error both go
     * to the failed handler, which sets ERROR.
     */
    private void getReceiverFromServer() {
        flag_get_receiver = WORKING;
        JXRequest req = new JXRequest();
        getService().getDefaultReceiver(req, new CallBack<ReceiverGetResponse>() {
            public void onSuccess(ReceiverGetResponse t) {
                if (t.isSucc()) {
                    handleGetDefaultReceiverSuccess(t);
                } else {
                    handleGetDefaultReceiverFailed(t.getMessage());
                }
            }

            public void onError(WaspError error) {
                handleGetDefaultReceiverFailed("网络错误");
            }
        });
    }

    private void getCouponListFromServer() {
        flag_get_coupon = WORKING;
        CouponChoseRequest coupon_req = new CouponChoseRequest();
        // The coupon query is scoped to this order: it sends the goods total and the ids of the
        // selected products from the cart.
        coupon_req.setChanel(3);
        coupon_req.setOrderMoney(cartListGetResponse.getProductFee());
        coupon_req.setProductIds(CartTool.getSelectedPidsFromCart(cartListGetResponse));
        coupon_req.setToSpecial(0);
        getService().getNotUsedCouponList(coupon_req, new CallBack<CouponChoseResponse>() {

            @Override
            public void onSuccess(CouponChoseResponse t) {
                if (t.isSucc()) {
                    handleGetCouponListSuccess(t);
                } else {
                    handleGetCouponListFailed("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                handleGetCouponListFailed("" + error.getErrorMessage());
            }
        });

    }

    /**
     * Asks for unused shopping cards using a default PageForm. Only the count in the response is
     * used here; the card itself is picked on another screen.
     */
    private void getShoppingCardFromServer() {
        flag_get_shopping_card = WORKING;
        CouponListRequest req = new CouponListRequest();
        PageForm pageForm = new PageForm();
        req.setPageForm(pageForm);
        getService().getNotUsedShoppingCardList(req, new CallBack<ShoppingCardListResponse>() {

            @Override
            public void onSuccess(ShoppingCardListResponse t) {
                if (t.isSucc()) {
                    handleGetShoppingCardSuccess(t);
                } else {
                    handleGetShoppingCardFailed("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                handleGetShoppingCardFailed("" + error.getErrorMessage());
            }
        });
    }

    /**
     * The user-info response supplies balance, points and safe level; points and balance features
     * rely on userTemplate, which is filled here.
     */
    private void getUserBaseInfoFromServer() {
        flag_get_user_point = WORKING;
        getService().getUserBaseInfo(new JXRequest(), new CallBack<UserInfoGetResponse>() {

            @Override
            public void onSuccess(UserInfoGetResponse t) {
                if (t.isSucc()) {
                    handleGetUserBaseInfoSuccess(t);
                } else {
                    handleGetUserBaseInfoFailed(t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                handleGetUserBaseInfoFailed(error.getErrorMessage());
            }
        });

    }

    /**
     * True once no request is still WORKING, whether it ended in SUCCESS or ERROR.
     */
    private boolean checkAllReqStatus() {
        return flag_get_coupon != WORKING
                && flag_get_receiver != WORKING
                && flag_get_shopping_card != WORKING
                && flag_get_user_point != WORKING
                ;
    }

    /**
     * True only if all four requests ended in SUCCESS.
     */
    private boolean checkAllReqIsSuccess() {
        return flag_get_coupon == SUCCESS
                && flag_get_receiver == SUCCESS
                && flag_get_shopping_card == SUCCESS
                && flag_get_user_point == SUCCESS
                ;
    }

    /**
     * Sends only the requests that are not SUCCESS. On the first call all flags are WORKING, so
     * all four go out; on retry only the failed or unfinished ones are sent again.
     */
    private void getDataFromServer() {
        if (flag_get_receiver == WORKING || flag_get_receiver == ERROR) {
            getReceiverFromServer();
        }

        if (flag_get_coupon == WORKING || flag_get_coupon == ERROR) {
            getCouponListFromServer();
        }

        if (flag_get_shopping_card == WORKING || flag_get_shopping_card == ERROR) {
            getShoppingCardFromServer();
        }

        if (flag_get_user_point == WORKING || flag_get_user_point == ERROR) {
            getUserBaseInfoFromServer();
        }
    }

    @Override
    protected void initData() {
        // Starts the network loads first; the rest of this method fills the product thumbnails and
        // the starting totals from the cart alone.
        getDataFromServer();
        int count = 0;
        ImageView[] imageViews = new ImageView[6];
        imageViews[0] = (ImageView) findViewById(R.id.pic_0);
        imageViews[1] = (ImageView) findViewById(R.id.pic_1);
        imageViews[2] = (ImageView) findViewById(R.id.pic_2);
        imageViews[3] = (ImageView) findViewById(R.id.pic_3);
        imageViews[4] = (ImageView) findViewById(R.id.pic_4);

        List<CartProductTemplate> lst = CartTool.getSelectedProductsFromCart(cartListGetResponse);

        // Shows at most four product thumbnails: after the fourth, count is 4 and the next pass
        // breaks. A list of two shows pic_0 and pic_1 only.
        for (CartProductTemplate item : lst) {
            if (count > 3) {
                break;
            }
            imageViews[count].setVisibility(View.VISIBLE);
            Glide.with(this).load(CartTool.getProductPicUrl(item)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(imageViews[count]);
            count++;
        }

        //显示四个商品时再显示加号
        if (imageViews[3].getVisibility() == View.VISIBLE) {
            // The fifth image acts as a "more" marker and appears only when the fourth thumbnail
            // is showing.
            imageViews[4].setVisibility(View.VISIBLE);
        }

        goods_count.setText("共" + cartListGetResponse.getQuantity() + "件");
        shuliangzongji.setText("" + cartListGetResponse.getQuantity());
        // Goods amount is the product fee minus the activity reduction, for example 120.00 - 20.00
        // = 100.00.
        jine.setText("+￥" + cartListGetResponse.getProductFee().subtract(cartListGetResponse.getActivityReduceFee()).toString());

        if (coupon != null) {
            youhuiquan.setText("-￥" + coupon.getPreferential().toString());
        } else {
            youhuiquan.setText("-￥0.00");
        }

        if (use_point.isChecked() && userTemplate != null) {
            jifen.setText("-￥" + userTemplate.getScoreValues().toString());
        } else {
            jifen.setText("-￥0.00");
        }

        yunfei.setText("+￥0.00");

        // Starting total before any deductions or shipping; reCalcFee overwrites it once the
        // stored payment choices are applied.
        total.setText("￥" + cartListGetResponse.getProductFee().subtract(cartListGetResponse.getActivityReduceFee()).toString());
    }

    /**
     * Reads the stored choices, with defaults 0, 1, 78 and 2 when nothing is stored. It shows
     * their labels, works out the shipping fee and recalculates the total. It reads
     * receiverGetResponse, so it must only run after the receiver response has been stored.
     */
    private void getPaymentFromSharedPreferences() {
        SharedPreferences sp = getSharedPrefrence();
        pay_type_val = sp.getInt("pay_type", 0);
        deliver_time_val = sp.getInt("deliver_time", 1);
        deliver_type_val = sp.getInt("deliver_type", 78);
        split_goods_val = sp.getInt("split_goods", 2);

        pay_type.setText("支付方式：" + CartTool.TYPE_PAYMENT.get(pay_type_val));
        deliver_time.setText("送货时间：" + CartTool.DELIVER_TIME.get(deliver_time_val));
        deliver_type.setText("快递方式：" + CartTool.SHIP_PAYMENT.get(deliver_type_val));
        split_goods.setText("货物拆分：" + CartTool.SPLIT_GOODS.get(split_goods_val));

        // From this point the order counts as having payment data, so preCommitOrder will allow
        // submission.
        has_payment_data = true;


        // Reset first, so free shipping or a changed method never keeps a fee from an earlier
        // call.
        _shipFee = 0;

        // Shipping is charged only when the cart reports a non-zero ship fee. The chosen method is
        // then found by id among the receiver response's ship methods.
        if (cartListGetResponse.getShipFee().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal tmp = cartListGetResponse.getProductFee().subtract(cartListGetResponse.getActivityReduceFee());
            List<ShipMethodTemplate> lst = receiverGetResponse.getShipMethodTemplates();
            HashMap<Integer, ShipMethodTemplate> map = new HashMap<>();
            for (ShipMethodTemplate item : lst) {
                map.put(item.getShipMethodID(), item);
            }
            ShipMethodTemplate curr_ship_method = map.get(deliver_type_val);
            // A fee is charged only when the net goods amount is below the method's free-shipping
            // threshold. With a net of 80, a threshold of 99 and a price of 10.5, the fee is 10,
            // because intValue drops the fraction.
            if (tmp.compareTo(curr_ship_method.getSumFee()) < 0) {
                _shipFee = curr_ship_method.getPrice().intValue();
            }

            // When the Utils day check is true and method 78 is chosen with the net at or above
            // the threshold, shipping is free and the free-post badge is shown; in every other
            // case the badge is hidden.
            if (Utils.is_2015_12_12()
                    && deliver_type_val == 78
                    && tmp.compareTo(curr_ship_method.getSumFee()) >= 0) {
                _shipFee = 0;
                post_free.setVisibility(View.VISIBLE);
            } else {
                post_free.setVisibility(View.GONE);
            }
        }

        yunfei.setText("+￥" + df.format(_shipFee));

        // Shipping feeds into total_balance, so the deductions are recalculated after it changes.
        reCalcFee();
    }

    /**
     * Request states for the four parallel loads; they start at 0, which is WORKING.
     */
    int flag_get_receiver = 0;
    int flag_get_coupon = 0;
    int flag_get_shopping_card = 0;
    int flag_get_user_point = 0;

    protected void handleGetUserBaseInfoFailed(String msg) {
        flag_get_user_point = ERROR;
        handleGetDataResult();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the flag before filling the views, so the page can be shown in the same step as the
     * data arrives.
     */
    protected void handleGetUserBaseInfoSuccess(UserInfoGetResponse t) {
        flag_get_user_point = SUCCESS;
        handleGetDataResult();

        userTemplate = t.getUserInfo();

        // The balance rows are shown only when there is a remaining balance that is non-null and
        // not BigDecimal.ZERO by equals. With equals, a zero of a different scale such as 0.00
        // still counts as non-zero here.
        if (userTemplate.getRemaining() == null
                || BigDecimal.ZERO.equals(userTemplate.getRemaining())) {
            jx_balance_dv.setVisibility(View.GONE);
            rl_jx_balance.setVisibility(View.GONE);
            ll_yue.setVisibility(View.GONE);
        } else {
            jx_balance_dv.setVisibility(View.VISIBLE);
            rl_jx_balance.setVisibility(View.VISIBLE);
            ll_yue.setVisibility(View.VISIBLE);

            jx_balance_val.setText("￥" + userTemplate.getRemaining());
        }
        jx_point_ky.setText("可用积分：" + userTemplate.getScore());
        jx_point_val.setText("抵 ￥" + userTemplate.getScoreValues().toString());
        // The points row and its divider are hidden when the points are worth less than one
        // currency unit, since intValue truncates: 0.80 becomes 0.
        if (userTemplate.getScoreValues().intValue() == 0) {
            rl_jx_point.setVisibility(View.GONE);
            findViewById(R.id.user_score_dv).setVisibility(View.GONE);
        }

    }

    protected void handleGetShoppingCardFailed(String msg) {
        flag_get_shopping_card = ERROR;
        handleGetDataResult();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the count of usable cards is shown; a count of 0 shows the disabled style.
     */
    protected void handleGetShoppingCardSuccess(ShoppingCardListResponse t) {
        flag_get_shopping_card = SUCCESS;
        handleGetDataResult();
        if (t.getCount() == 0) {
            shopping_card_count.setText("无可用");
            shopping_card_count.setBackgroundResource(R.drawable.order_coupon_disable_bg);
        } else {
            shopping_card_count.setText(t.getCount() + "张可用");
            shopping_card_count.setBackgroundResource(R.drawable.order_coupon_bg);
        }
    }

    protected void handleGetCouponListFailed(String msg) {
        flag_get_coupon = ERROR;
        handleGetDataResult();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same display rule as for shopping cards, applied to the coupon count.
     */
    protected void handleGetCouponListSuccess(CouponChoseResponse t) {
        flag_get_coupon = SUCCESS;
        handleGetDataResult();
        if (t.getCount() == 0) {
            coupon_count.setText("无可用");
            coupon_count.setBackgroundResource(R.drawable.order_coupon_disable_bg);
        } else {
            coupon_count.setText(t.getCount() + "张可用");
            coupon_count.setBackgroundResource(R.drawable.order_coupon_bg);
        }
    }

    protected void handleGetDefaultReceiverFailed(String msg) {
        flag_get_receiver = ERROR;
        handleGetDataResult();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The receiver and the response are stored before getPaymentFromSharedPreferences, because
     * that method reads the ship methods from receiverGetResponse.
     */
    protected void handleGetDefaultReceiverSuccess(ReceiverGetResponse t) {
        flag_get_receiver = SUCCESS;
        this.receiver = t.getReceiverTemplate();
        this.receiverGetResponse = t;

        getPaymentFromSharedPreferences();

        // With no default receiver, the add-receiver prompt is shown; otherwise fillReceiver also
        // resets the payment choices to the defaults for that receiver's province.
        if (receiver == null) {
            no_receiver.setVisibility(View.VISIBLE);
        } else {
            fillReceiver();
        }

        handleGetDataResult();
    }

    /**
     * Does nothing until all four requests have finished, so the loading view stays up while any
     * one is still running.
     */
    private void handleGetDataResult() {
        if (checkAllReqStatus()) {
            if (checkAllReqIsSuccess()) {
                hideLoadingView();
                hideEmptyView();
            } else {
                hideLoadingView();
                showEmptyView();
                // The retry button runs getDataFromServer again, which re-sends only the requests
                // that did not succeed.
                empty_retry_bt.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        getDataFromServer();
                    }
                });
            }
        }
    }

    private ReceiverTemplate receiver;
    private ReceiverGetResponse receiverGetResponse;

    /**
     * Every time a receiver is set, the payment choices are reset, because the default shipping
     * method depends on the province.
     */
    private void fillReceiver() {
        name.setText(receiver.getTrueName());
        tel.setText(receiver.getMobile());
        addr.setText(receiver.getAllAddress());

        resetPayment();
    }

    /**
     * Clears the labels and marks payment data missing; only when a receiver exists are the
     * defaults written and read back, which sets has_payment_data again.
     */
    private void resetPayment() {
        has_payment_data = false;
        pay_type.setText("支付方式：");
        deliver_time.setText("送货时间：");
        deliver_type.setText("快递方式：");
        split_goods.setText("货物拆分：");

        if (receiver != null) {
            int type;
            // Provinces starting with the Xinjiang or Tibet names get method 77; every other
            // province, including Beijing, gets 78.
            if (receiver.getProvince().startsWith("北京")) {
                type = 78;
            } else if (receiver.getProvince().startsWith("新疆") || receiver.getProvince().startsWith("西藏")) {
                type = 77;
            } else {
                type = 78;
            }
            // commit writes synchronously, so the read that follows sees these values: pay type 1,
            // split 2, delivery time 1 and the chosen method.
            getSharedPrefrence().edit().putInt("pay_type", 1).putInt("split_goods", 2).putInt("deliver_time", 1).putInt("deliver_type", type).commit();
            getPaymentFromSharedPreferences();
        }
    }

    /**
     * Finds every view and wires its click handler; the sections open sub-screens whose results
     * come back through onActivityResult.
     */
    @Override
    protected void initView() {
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        tb.mMiddleTv.setText("填写订单");
        tb.mRightTv2.setVisibility(View.GONE);

        rl_wuliu = (LinearLayout) findViewById(R.id.rl_wuliu);
        rl_wuliu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                getReceiverInfo();
            }
        });
        name = (TextView) findViewById(R.id.name);
        tel = (TextView) findViewById(R.id.tel);
        addr = (TextView) findViewById(R.id.addr);

        no_receiver = (TextView) findViewById(R.id.no_receiver);
        no_receiver.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                gotoAddReceiverActivity();
            }
        });

        goods_count = (TextView) findViewById(R.id.goods_count);

        ll_prd_container = (LinearLayout) findViewById(R.id.ll_prd_container);
        ll_prd_container.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openCartProductList();
            }
        });

        pay_type_detail = (TextView) findViewById(R.id.pay_type_detail);
        pay_type_detail.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openPayDetail();
            }
        });

        pay_type = (TextView) findViewById(R.id.pay_type);
        deliver_time = (TextView) findViewById(R.id.deliver_time);
        deliver_type = (TextView) findViewById(R.id.deliver_type);
        split_goods = (TextView) findViewById(R.id.split_goods);

        bill_detail = (TextView) findViewById(R.id.bill_detail);
        bill_detaill_item = (RelativeLayout) findViewById(R.id.bill_detaill_item);
        bill_detaill_item.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openBillDetail();
            }
        });

        bill_name = (TextView) findViewById(R.id.bill_name);
        bill_content = (TextView) findViewById(R.id.bill_content);
        bill_remark = (TextView) findViewById(R.id.bill_remark);

        bill_content_show = (LinearLayout) findViewById(R.id.bill_content_show);
        bill_not_detail = (TextView) findViewById(R.id.bill_not_detail);

        line_show = findViewById(R.id.line_show);
        bill_content_show.setVisibility(View.GONE);
        line_show.setVisibility(View.GONE);

        coupon_count = (TextView) findViewById(R.id.coupon_count);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openCoupon();
            }
        });

        coupon_is_used = (TextView) findViewById(R.id.coupon_is_used);
        card_is_used = (TextView) findViewById(R.id.card_is_used);
        shopping_card_count = (TextView) findViewById(R.id.shopping_card_count);
        rl_shopping_card = (RelativeLayout) findViewById(R.id.rl_shopping_card);
        rl_shopping_card.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openShoppingCard();
            }
        });

        rl_jx_point = (RelativeLayout) findViewById(R.id.rl_jx_point);
        jx_point_ky = (TextView) findViewById(R.id.jx_point_ky);
        jx_point_val = (TextView) findViewById(R.id.jx_point_val);
        use_point = (ToggleButton) findViewById(R.id.use_point);
        shuliangzongji = (TextView) findViewById(R.id.shuliangzongji);
        jine = (TextView) findViewById(R.id.jine);
        youhuiquan = (TextView) findViewById(R.id.youhuiquan);
        gouwuka = (TextView) findViewById(R.id.gouwuka);
        jifen = (TextView) findViewById(R.id.jifen);
        yunfei = (TextView) findViewById(R.id.yunfei);
        total = (TextView) findViewById(R.id.total);

        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                preCommitOrder();
            }
        });

        jx_balance_dv = findViewById(R.id.jx_balance_dv);
        rl_jx_balance = findViewById(R.id.rl_jx_balance);
        jx_balance_val = (TextView) findViewById(R.id.jx_balance_val);

        user_balance = (ToggleButton) findViewById(R.id.user_balance);
        user_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning balance on first checks the user's safe level; reCalcFee then runs right
                // away, so the balance is applied at once. If the check fails and clears the
                // toggle, that change recalculates again.
                if (isChecked) {
                    validPayPassword();
                }
                reCalcFee();
            }
        });

        use_point.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reCalcFee();
            }
        });

        // The first-order banner uses the same rule as the 10 discount in reCalcFee.
        if (isFirstOrder()) {
            findViewById(R.id.first_order).setVisibility(View.VISIBLE);
        }

        ll_yue = findViewById(R.id.ll_yue);
        yue = (TextView) findViewById(R.id.yue);
        post_free = (ImageView) findViewById(R.id.post_free);
    }

    /**
     * True for a first order whose net goods amount is at least 100: a net of 100.00 qualifies and
     * 99.99 does not.
     */
    private boolean isFirstOrder() {
        return cartListGetResponse.isFirstOrders() &&
                cartListGetResponse.getProductFee().subtract(cartListGetResponse.getActivityReduceFee()).compareTo(BigDecimal.valueOf(100)) >= 0;
    }

    /**
     * Reads safe level as bit flags: bit 1 means phone bound and bit 4 means pay password set.
     * Level 5 opens the password dialog, level 1 goes to set a password, and level 0 goes to bind
     * a phone. In the last two cases the toggle is cleared first.
     */
    protected void validPayPassword() {
        int lvl = userTemplate.getSafeLevel();

        if ((lvl & 1) == 1 && (lvl & 4) == 4) {//安全等级1和4
            verifyPwd();
        } else if ((lvl & 1) == 1) {//已绑定手机、未设置支付密码
            user_balance.setChecked(false);
            gotoSetPass();
        } else {
            user_balance.setChecked(false);
            gotoBindingPhone();
        }
    }

    protected void gotoAddReceiverActivity() {
        Intent intent = new Intent(this, EditReceiverActivity.class);
        intent.putExtra("isCart", true);
        this.startActivityForResult(intent, CODE_GET_WULIU);
    }

    protected void openCartProductList() {
        Intent intent = new Intent(this, CartProductListActivity.class);
        intent.putExtra("cart", cartListGetResponse);
        startActivity(intent);
    }

    protected void getReceiverInfo() {
        Intent intent = new Intent(this, MyAddressSelectActivity.class);
        this.startActivityForResult(intent, CODE_GET_WULIU);
    }

    /**
     * The pay-detail screen needs the receiver's province, so it is blocked while the add-receiver
     * prompt is visible.
     */
    protected void openPayDetail() {

        if (no_receiver.getVisibility() == View.VISIBLE) {
            toastError("请先设置收货人信息");
        } else {
            Intent intent = new Intent(this, PayDetailActivity.class);
            intent.putExtra("province", receiver.getProvince());
            intent.putExtra("receiverGetResponse", receiverGetResponse);
            startActivityForResult(intent, CODE_GET_PAY);
        }
    }

    protected void openBillDetail() {
        Intent intent = new Intent(this, BillDetailActivity.class);
        intent.putExtra("isShow", isShow);
        this.startActivityForResult(intent, CODE_GET_BILL);
    }

    /**
     * The coupon screen gets the whole cart and, if a coupon is already chosen, its code.
     */
    protected void openCoupon() {
        Intent intent = new Intent(this, MyCouponActivity.class);
        intent.putExtra("order", cartListGetResponse);
        intent.putExtra("isCart", true);
        if (coupon != null) {
            intent.putExtra("coupon_code", coupon.getCouponCode());
        }
        this.startActivityForResult(intent, CODE_GET_COUPON);
    }

    protected void openShoppingCard() {
        Intent intent = new Intent(this, MyShoppingCardActivity.class);
        intent.putExtra("isCart", true);
        if (card != null) {
            intent.putExtra("card", card);
        }
        this.startActivityForResult(intent, CODE_GET_SHOPPING_CARD);
    }

    private void preCommitOrder() {
        if (receiver == null) {
            toastError("收货人不能为空");
        } else if (!has_payment_data) {
            toastError("请选择支付和配送方式");
        } else {
            commitOrder();
        }
    }

    /**
     * 去设置绑定手机号
     */
    private void gotoBindingPhone() {
        Intent intent = new Intent(this, PayPasswordBindingPhone1.class);
        startActivity(intent);
    }

    /**
     * 去设置支付密码
     */
    private void gotoSetPass() {
        gotoSetPass(false);
    }

    private void gotoSetPass(boolean isFindPwd) {
        Intent intent = new Intent(this, SetPayPassword1.class);
        intent.putExtra("mobile", userTemplate.getMobile());
        intent.putExtra("isFindPwd", isFindPwd);
        startActivity(intent);
    }

    /**
     * Shows a non-cancelable password dialog. Sending a password verifies it, cancelling clears
     * the balance toggle, and "find password" opens the reset flow and clears the toggle.
     */
    private void verifyPwd() {
        PayPasswordFragment fragment = (PayPasswordFragment) Fragment.instantiate(this,
                PayPasswordFragment.class.getName());
        fragment.setPayPasswordOpt(new PayPasswordFragment.PayPasswordOpt() {

            public void sendPass(String pass) {
                checkPayPassword(pass);
            }

            public void cancel() {
                user_balance.setChecked(false);
            }

            public void findPwd() {
                gotoSetPass(true);
                user_balance.setChecked(false);
            }
        });
        fragment.setCancelable(false);
        fragment.show(getFragmentManager(), PayPasswordFragment.class.getName());
    }

    private String txtCode;// 纳税人识别号

    /**
     * The password is hashed with MD5 before sending, together with the user's remaining balance.
     * On success the temporary token is kept for commitOrder; on failure the balance toggle is
     * cleared, which also recalculates the fee.
     */
    protected void checkPayPassword(String password) {
        showJH("验证支付密码...");
        PayPasswordVerifyRequest req = new PayPasswordVerifyRequest();
        req.setPassword(MD5.getMD5(password));
        req.setAllowance(userTemplate.getRemaining());

        getService().verifyPayPassword(req, new CallBack<PayPasswordVerifyResponse>() {

            public void onSuccess(PayPasswordVerifyResponse t) {
                hideJH();
                if (t.isSucc()) {
                    payToken = t.getTemporaryToken();
                } else {
                    user_balance.setChecked(false);
                    toastError("" + t.getMessage());
                }
            }

            public void onError(WaspError error) {
                hideJH();
                user_balance.setChecked(false);
                toastError("" + error.getErrorMessage());
            }
        });

    }

    ShoppingCardListTemplate card;
    private CouponChoseTemplate coupon;

    private String payToken;

    /**
     * Copies the chosen payment, shipping, time and split ids onto the receiver, then builds the
     * request from the invoice fields and the deduction amounts that reCalcFee last computed.
     */
    protected void commitOrder() {
        OrdersConfirmRequest req = new OrdersConfirmRequest();
        receiver.setPaymentMethodID(pay_type_val);
        receiver.setShipMethodID(deliver_type_val);
        receiver.setSendTimeInfo(deliver_time_val);
        receiver.setSplitType(split_goods_val);
        req.setReceiverTemplate(receiver);
        req.setInvoice(bill_name.getText().toString());

        // No tag means no invoice was ever chosen, so the type is 0. Otherwise company invoices
        // turn type 1 into 2 and type 3 into 4, and personal ones keep 1 and 3.
        if (bill_name.getTag() == null) {
            req.setInvoiceType(0);
        } else {
            int type = (Integer) bill_name.getTag();
            if (isCompany) {
                if (type == 1) {
                    type = 2;
                } else if (type == 3) {
                    type = 4;
                }
            } else {
                if (type == 1) {
                    type = 1;
                } else if (type == 3) {
                    type = 3;
                }
            }
            req.setInvoiceType(type);
        }
        req.setInvoicePersonal(bill_name.getText().toString());
        req.setInvoiceDetails(txtCode);
        req.setRemarks(bill_remark.getText().toString());

        // A deduction is sent only if it is selected and reCalcFee actually used part of it. If
        // the coupon alone brings the total to 0, the points, balance and card amounts stay 0 and
        // are left out.
        if (coupon != null && _youhuiquan > 0) {
            req.setVoucherSeriall(coupon.getCouponCode());
            req.setVoucherFee(coupon.getPreferential());
        }

        if (use_point.isChecked() && _jifen > 0) {
            // Points are used at 200 per currency unit and capped at the user's score. A deduction
            // of 3.50 needs 700 points; with 500 available, 500 is sent.
            int jf_new = (int) (_jifen * 200);
            int jf_old = userTemplate.getScore();
            if (jf_new < jf_old) {
                jf_old = jf_new;
            }
            req.setUseScore(jf_old);
        }

        if (user_balance.isChecked() && _yue > 0) {
            req.setUseAccountFee(BigDecimal.valueOf(_yue));
        }

        if (card != null && _gouwuka > 0) {
            req.setUseShoppingCartNo(card.getCardNo());
            req.setUseShoppingCartFee(BigDecimal.valueOf(_gouwuka));
        }
        // The amount left after all deductions is sent as the sum still to pay.
        req.setPaySum(BigDecimal.valueOf(total_balance));
        // The token exists only after a successful pay-password check; without it, no token is
        // sent.
        if (!TextUtils.isEmpty(payToken)) {
            req.setTemporaryToken(payToken);
        }

        getService().submitOrder(req, new CallBack<OrdersConfirmResponse>() {
            public void onSuccess(OrdersConfirmResponse t) {
                if (t.isSucc()) {
                    Intent intent = new Intent(FillOrderActivity.this, OrderResultPayActivity.class);
                    intent.putExtra("order", t);
                    // The result screen is started for a result, and coming back from it with
                    // RESULT_OK closes this screen.
                    startActivityForResult(intent, CODE_COMMIT_ORDER);
                } else {
                    toastError("" + t.getMessage());
                }
            }

            public void onError(WaspError error) {
                toastError("" + error.getErrorMessage());
            }
        });
    }

    /**
     * Hides any progress dialog before the toast, so failure paths need only this one call.
     */
    protected void toastError(String msg) {
        hideJH();
        showCustomToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; a cancelled sub-screen leaves the current state as
        // it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GET_COUPON:
                    // A "coupon" extra that is null or of another type clears the chosen coupon. A
                    // result with no such extra changes nothing.
                    if (data.hasExtra("coupon")) {
                        Serializable tmp = data.getSerializableExtra("coupon");
                        if (tmp != null && tmp instanceof CouponChoseTemplate) {
                            coupon = (CouponChoseTemplate) data.getSerializableExtra("coupon");
                            coupon_is_used.setText("已使用");
                        } else {
                            coupon = null;
                            coupon_is_used.setText("未使用");
                        }
                        reCalcFee();
                    }
                    break;
                case CODE_GET_SHOPPING_CARD:
                    if (data.hasExtra("card")) {
                        Serializable tmp = data.getSerializableExtra("card");
                        if (tmp != null && tmp instanceof ShoppingCardListTemplate) {
                            card = (ShoppingCardListTemplate) data.getSerializableExtra("card");
                            card_is_used.setText("已使用");
                        } else {
                            card = null;
                            card_is_used.setText("未使用");
                        }
                        reCalcFee();
                    }
                    break;
                case CODE_GET_BILL:
                    // Choosing an invoice stores its type in bill_name's tag, defaulting to 1.
                    // Clearing it stores the returned type, defaulting to 0; commitOrder reads
                    // that tag.
                    boolean isbill = data.getBooleanExtra("isbill", false);
                    if (isbill) {
                        isShow = true;
                        bill_not_detail.setVisibility(View.GONE);
                        line_show.setVisibility(View.VISIBLE);
                        bill_content_show.setVisibility(View.VISIBLE);
                        bill_name.setText(data.getStringExtra("name"));
                        bill_name.setTag(data.getIntExtra("type", 1));
                        isCompany = data.getBooleanExtra("isCompany", false);
                        bill_content.setText(data.getStringExtra("detail"));
                        bill_remark.setText(data.getStringExtra("remark"));
                        txtCode = data.getStringExtra("code");
                    } else {
                        isShow = false;
                        bill_not_detail.setVisibility(View.VISIBLE);
                        line_show.setVisibility(View.GONE);
                        bill_content_show.setVisibility(View.GONE);
                        bill_name.setText("");
                        bill_name.setTag(data.getIntExtra("type", 0));
                        bill_content.setText("");
                        bill_remark.setText("");
                    }
                    break;
                case CODE_GET_PAY:
                    // The pay-detail screen's choice is taken from SharedPreferences rather than
                    // from the intent, and the shipping fee and total are recalculated.
                    getPaymentFromSharedPreferences();
                    break;
                case CODE_GET_WULIU:
                    // A newly picked receiver hides the add prompt and resets payment to that
                    // province's defaults.
                    receiver = (ReceiverTemplate) data.getSerializableExtra("receiver");
                    no_receiver.setVisibility(View.GONE);
                    fillReceiver();
                    break;
                case CODE_COMMIT_ORDER:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /* 剩余需要支付的总价 */
    private double total_balance;
    /**
     * Each deduction holds the amount actually used in the last reCalcFee, which can be less than
     * what is available.
     */
    private double _shipFee;// 运费
    private double _youhuiquan;// 优惠券支付额
    private double _jifen;// 积分支付额
    private double _yue;// 余额支付额
    private double _gouwuka;// 购物卡支付额
    private View ll_yue;
    private TextView yue;

    /**
     * Starts from goods minus the activity reduction plus shipping, less 10 for a qualifying first
     * order. It then takes off the coupon, points, balance and shopping card in that order, each
     * capped at what is still owed. For example, 120 - 20 + 0 = 100, first order gives 90, a 30
     * coupon gives 60, 5 of points gives 55, and a card holding 100 covers 55, leaving 0.
     */
    private void reCalcFee() {

        total_balance = cartListGetResponse.getProductFee().doubleValue() - cartListGetResponse.getActivityReduceFee().doubleValue() + _shipFee;

        // Same threshold as isFirstOrder, checked on the net goods amount before shipping is
        // added.
        if (isFirstOrder()) {
            total_balance -= 10;
        }

        // Reset on every call, so a source that has been switched off no longer counts.
        _youhuiquan = 0;
        _jifen = 0;
        _yue = 0;
        _gouwuka = 0;

        if (coupon != null) {
            if (coupon.getPreferential().doubleValue() >= total_balance) {
                _youhuiquan = total_balance;
            } else {
                _youhuiquan = coupon.getPreferential().doubleValue();
            }
        }

        // Once the coupon alone covers everything, the later sources stay at 0 and the total shows
        // "￥0".
        total_balance -= _youhuiquan;
        if (total_balance <= 0) {
            youhuiquan.setText("-￥" + df.format(_youhuiquan));
            jifen.setText("-￥" + df.format(_jifen));
            gouwuka.setText("-￥" + df.format(_gouwuka));
            yue.setText("-￥" + df.format(_yue));
            total.setText("￥0");
            return;
        }

        // Points count as their money value from userTemplate, so this needs the user-info
        // response before the toggle is used.
        if (use_point.isChecked()) {
            if (userTemplate.getScoreValues().doubleValue() >= total_balance) {
                _jifen = total_balance;
            } else {
                _jifen = userTemplate.getScoreValues().doubleValue();
            }
        }

        total_balance -= _jifen;
        if (total_balance <= 0) {
            youhuiquan.setText("-￥" + df.format(_youhuiquan));
            jifen.setText("-￥" + df.format(_jifen));
            gouwuka.setText("-￥" + df.format(_gouwuka));
            yue.setText("-￥" + df.format(_yue));
            total.setText("￥0");
            return;
        }

        // Balance is capped at what is still owed after the coupon and points.
        if (user_balance.isChecked()) {
            if (userTemplate.getRemaining().doubleValue() >= total_balance) {
                _yue = total_balance;
            } else {
                _yue = userTemplate.getRemaining().doubleValue();
            }
        }

        total_balance -= _yue;
        if (total_balance <= 0) {
            youhuiquan.setText("-￥" + df.format(_youhuiquan));
            jifen.setText("-￥" + df.format(_jifen));
            gouwuka.setText("-￥" + df.format(_gouwuka));
            yue.setText("-￥" + df.format(_yue));
            total.setText("￥0");
            return;
        }


        // The card goes last and covers only what is left after the other three sources.
        if (card != null) {
            if (card.getRemainingSum().doubleValue() >= total_balance) {
                _gouwuka = total_balance;
            } else {
                _gouwuka = card.getRemainingSum().doubleValue();
            }
        }

        total_balance -= _gouwuka;
        // Clamped at zero so the amount sent in commitOrder is never negative.
        if (total_balance <= 0) {
            total_balance = 0;
        }
        youhuiquan.setText("-￥" + df.format(_youhuiquan));
        jifen.setText("-￥" + df.format(_jifen));
        gouwuka.setText("-￥" + df.format(_gouwuka));
        yue.setText("-￥" + df.format(_yue));
        total.setText("￥" + df.format(total_balance));
    }

}
