/*
 * Builds the signed-in user's personal center screen and routes each of its entries to the
 * matching screen. onCreateView inflates the layout, binds the views into fields and registers the
 * fragment as the single click listener, and onClick dispatches by view id. Every onResume rereads
 * the login state from JXSession. When signed out it resets the counters and labels to
 * placeholders. When signed in it starts separate asynchronous requests whose callbacks each fill
 * one group of labels or order badges, so those values appear in whatever order the responses
 * arrive. Most navigation first sends signed-out users to the login screen.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.toolbox.ConfigUtil;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.CircleImageViewWithBorder;
import com.renvovia.view.JXBadgeViewForWeight;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.CouponListRequest;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.CouponListResponse;
import com.lorbeza.response.FootprintAndFavoriteNumGetResponse;
import com.lorbeza.response.OrdersStatisticsResponse;
import com.lorbeza.response.ShoppingCardListResponse;
import com.lorbeza.response.UserInfoGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.math.BigDecimal;
import java.util.List;

public class MineFragment extends JXBaseFragmentNew implements
        View.OnClickListener {

    CircleImageViewWithBorder avatar;
    TextView nick;
    RelativeLayout my_rl_fav;
    RelativeLayout my_rl_foot;
    private TextView my_fav, my_foot;
    TextView all_order;
    LinearLayout need_pay_ll;
    LinearLayout need_sign_in_ll;
    LinearLayout need_comment_ll;
    private LinearLayout my_wallet_coupon;
    private LinearLayout my_wallet_point;
    TextView discover;
    TextView addr;
    LinearLayout completed_ll;
    ImageView header_set;
    ImageView letter;
    TextView feedback;
    private TextView my_wallet_coupon_txt;
    private TextView my_wallet_shoppingcard_txt;
    private TextView my_wallet_point_txt;
    private TextView my_wallet_balance_txt;
    private LinearLayout my_wallet_shoppingcard;
    private ImageView completed_iv;
    private ImageView need_comment_iv;
    private ImageView need_pay_iv;
    private ImageView need_sign_in_iv;
    /**
     * The four order badges are created lazily in getOrderNum the first time their count is
     * positive, so each stays null until then and every use checks for null.
     */
    private JXBadgeViewForWeight badge1;
    private JXBadgeViewForWeight badge2;
    private JXBadgeViewForWeight badge3;
    private JXBadgeViewForWeight badge4;
    private FrameLayout user_center_frame;
    private View ll_visit_code;
    private TextView visit_code;
    private ImageView letter_red_view;

    /**
     * Stays null until the lottery entrance is first shown; being non-null is what stops onResume
     * from inflating and adding it again.
     */
    private View lotteryEntrance;
    /**
     * Reassigned on every onResume, and the lottery click listener reads this field when clicked,
     * so a click always uses the most recently loaded URL.
     */
    private String turnTableUrl;


    boolean isH5Completed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated and views bound before addOnClickListener runs, because that
        // method dereferences every bound view field.
        root = inflater.inflate(R.layout.user_center, container, false);

        initView();

        addOnClickListener();

        initData();
        return root;
    }

    @Override
    public void initData() {
    }

    /**
     * Returns no view; this fragment builds its view in onCreateView instead.
     */
    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    /**
     * 本方法在fragment隐藏，或者显示的时候回回调
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 当要显示Fragment 的时候调用resume方法
     */
    @Override
    public void onResume() {

        // The lottery entrance is added only when the flag is on, the URL is non-empty and no
        // entrance has been added yet, so repeated resumes never stack duplicate copies.
        final boolean turntableShow = Utils.getIsTurntableShow(getActivity());
        turnTableUrl = Utils.getTurnTableUrl(getActivity());
        if (turntableShow && !turnTableUrl.equals("") && lotteryEntrance == null) {
            lotteryEntrance = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_entrance, null);
            ImageView lottery_btn = (ImageView) lotteryEntrance.findViewById(R.id.lottery_btn);
            // The button's background is expected to be an AnimationDrawable; it is started once,
            // when the entrance is created.
            AnimationDrawable ad = (AnimationDrawable) lottery_btn.getBackground();
            ad.start();
            lottery_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JXActionUtil.startJXWebViewActivityForLoginTurntable(getActivity(), turnTableUrl);
                }
            });
            // Adding at index getChildCount places the entrance last in the FrameLayout, so it
            // draws above the existing content.
            user_center_frame.addView(lotteryEntrance, user_center_frame.getChildCount());
        }

        if (needLogin()) {

            // Signed out: wallet counters drop to "0" and the favorite and footprint labels lose
            // their counts, so no previous user's data stays visible.
            my_wallet_balance_txt.setText("0");
            my_wallet_point_txt.setText("0");
            my_wallet_coupon_txt.setText("0");
            my_wallet_shoppingcard_txt.setText("0");
            my_fav.setText("我的收藏");
            my_foot.setText("浏览足迹");
            nick.setVisibility(View.INVISIBLE);
            letter_red_view.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.drawable.mian_login_tag).error(R.drawable.mian_login_tag).into(avatar);
            hideAllBadge();
        } else {

            nick.setVisibility(View.VISIBLE);
            // Badges are hidden before the order counts are requested, so stale counts vanish
            // until getOrderNum's response shows the current ones.
            hideAllBadge();
            getInfo();
            getOrderNum();
            getCollctionAndFootNum();
            getCouponNum();
            // These five requests run independently; a failure in one leaves only its own labels
            // at their previous values, because every onError is empty.
            getShoppingcardNum();


        }
        super.onResume();

        // The invite label is recomputed on each resume because isShowVisitFriend depends on the
        // session's user info, which can change while another screen is open.
        if (isShowVisitFriend()) {
            visit_code.setText("邀请好友");
        } else {
            visit_code.setText("邀请码");
        }


    }

    /**
     * Requests page 1 with size 0 and reads only getCount() from the response, so only the number
     * of unused shopping cards is shown.
     */
    private void getShoppingcardNum() {
        CouponListRequest req = new CouponListRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(1);
        pageForm.setSize(0);
        req.setPageForm(pageForm);
        getService().getNotUsedShoppingCardList(req, new CallBack<ShoppingCardListResponse>() {
            @Override
            public void onSuccess(ShoppingCardListResponse s) {
                // An unsuccessful response or a network error leaves the label untouched.
                if (s.isSucc()) {
                    int count = s.getCount();
                    my_wallet_shoppingcard_txt.setText(count + "");
                }
            }

            @Override
            public void onError(WaspError e) {

            }
        });
    }

    /**
     * Uses the same page 1, size 0 request shape as getShoppingcardNum and shows only the
     * response's coupon count.
     */
    private void getCouponNum() {
        CouponListRequest req = new CouponListRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(1);
        pageForm.setSize(0);
        req.setPageForm(pageForm);
        getService().getUserCouponList(req, new CallBack<CouponListResponse>() {
            @Override
            public void onSuccess(CouponListResponse s) {
                if (s.isSucc()) {
                    int count = s.getCount();
                    my_wallet_coupon_txt.setText(count + "");
                }
            }

            @Override
            public void onError(WaspError e) {

            }
        });
    }

    /**
     * Fills the favorite and footprint labels with the label text, three spaces and a count;
     * counts of zero or below are shown as 0.
     */
    private void getCollctionAndFootNum() {
        JXRequest req = new JXRequest();
        getService().getFootprintAndFavoriteNum(req, new CallBack<FootprintAndFavoriteNumGetResponse>() {
            @Override
            public void onSuccess(FootprintAndFavoriteNumGetResponse resp) {
                if (resp.isSucc()) {
                    int collectionNum = resp.getFavoriteNum();
                    int footNum = resp.getFootprintNum();
                    if (collectionNum > 0) {
                        my_fav.setText("我的收藏   " + collectionNum);
                    } else {
                        my_fav.setText("我的收藏   " + 0);
                    }
                    if (footNum > 0) {
                        // The footprint count shown is capped: a count of 200 is displayed as 150,
                        // while 120 is shown unchanged.
                        if (footNum > 150) {
                            footNum = 150;
                        }
                        my_foot.setText("浏览足迹   " + footNum);
                    } else {
                        my_foot.setText("浏览足迹   " + 0);
                    }
                }
            }

            @Override
            public void onError(WaspError e) {
            }
        });
    }

    /**
     * Only badges already created are hidden; badges never created need nothing, because they do
     * not exist yet.
     */
    private void hideAllBadge() {
        if (badge1 != null) {
            badge1.hide();
        }
        if (badge2 != null) {
            badge2.hide();
        }
        if (badge3 != null) {
            badge3.hide();
        }
        if (badge4 != null) {
            badge4.hide();
        }
    }

    private void getOrderNum() {
        JXRequest req = new JXRequest();
        getService().getOrderNum(req, new CallBack<OrdersStatisticsResponse>() {
            @Override
            public void onSuccess(OrdersStatisticsResponse resp) {
                if (resp.isSucc()) {

                    // Statistics are read by position 1 to 4, the same numbers as the
                    // TYPE_NEED_PAY to TYPE_COMPLETED constants used when opening the order list
                    // tabs; position 0 is not read here.
                    List<Integer> listNum = resp.getStatistics();

                    Integer needPayNum = listNum.get(1);
                    Integer needSignNum = listNum.get(2);
                    Integer needCommentNum = listNum.get(3);
                    Integer completedNum = listNum.get(4);


                    // For each badge: a positive count updates and shows an existing badge or
                    // creates one on its icon, and a zero or lower count hides it.
                    if (needPayNum > 0) {
                        if (badge1 != null) {
                            badge1.setText(needPayNum + "");
                            badge1.show();
                        } else {
                            badge1 = new JXBadgeViewForWeight(getActivity(), need_pay_iv);
                            addBadgeView(badge1, needPayNum);
                        }
                    } else {
                        if (badge1 != null) {
                            badge1.hide();
                        }
                    }
                    if (needSignNum > 0) {
                        if (badge2 != null) {
                            badge2.setText(needSignNum + "");
                            badge2.show();
                        } else {
                            badge2 = new JXBadgeViewForWeight(getActivity(), need_sign_in_iv);
                            addBadgeView(badge2, needSignNum);
                        }
                    } else {
                        if (badge2 != null) {
                            badge2.hide();
                        }
                    }
                    if (needCommentNum > 0) {
                        if (badge3 != null) {
                            badge3.setText(needCommentNum + "");
                            badge3.show();
                        } else {
                            badge3 = new JXBadgeViewForWeight(getActivity(), need_comment_iv);
                            addBadgeView(badge3, needCommentNum);
                        }
                    } else {
                        if (badge3 != null) {
                            badge3.hide();
                        }
                    }
                    // The completed badge is created and kept updated with the count, but it is
                    // hidden in every branch, so it never appears on screen.
                    if (completedNum > 0) {
                        if (badge4 != null) {
                            badge4.setText(completedNum + "");
                            badge4.hide();
                        } else {
                            badge4 = new JXBadgeViewForWeight(getActivity(), completed_iv);
                            addBadgeView(badge4, completedNum);
                            badge4.hide();
                        }
                    } else {
                        if (badge4 != null) {
                            badge4.hide();
                        }
                    }

                }

            }

            @Override
            public void onError(WaspError e) {

            }
        });
    }

    /**
     * Avatar and nickname come from the user info cached in JXSession, not from a request. When no
     * user info is cached, nothing is updated and no score or balance request is sent.
     */
    private void getInfo() {
        JXSession session = JXSession.getInstance();
        UserInfoTemplate user = session.getUserInfo();
        if (user != null) {
            String avatarStr = user.getAvatar();
            // A failed or missing avatar load falls back to the default portrait drawable.
            Glide.with(this).load(avatarStr).error(R.drawable.default_portrait).into(avatar);

            String nickNameStr = user.getNickName();
            if (nickNameStr != null) {
                nick.setText(nickNameStr);
            } else {
                nick.setText("爱是一片彩虹");
            }
            // Points and balance are fetched from the server only after the cached profile has
            // been applied.
            getScoreAndBalance();
        }
    }

    private void getScoreAndBalance() {
        JXRequest req = new JXRequest();
        getService().getUserBaseInfo(req, new CallBack<UserInfoGetResponse>() {
            @Override
            public void onSuccess(UserInfoGetResponse resp) {
                if (resp.isSucc()) {
                    // Points are shown as a plain integer and the balance through
                    // BigDecimal.toString.
                    int score = resp.getUserInfo().getScore();
                    BigDecimal remaining = resp.getUserInfo().getRemaining();
                    my_wallet_point_txt.setText(String.valueOf(score));
                    my_wallet_balance_txt.setText(remaining.toString());
                }
            }

            @Override
            public void onError(WaspError e) {
            }
        });
    }

    /**
     * Negative counts are ignored. A count of 0 gives a badge with empty text, and any other count
     * shows its decimal form. In this fragment it is called only with positive counts.
     */
    void addBadgeView(JXBadgeViewForWeight badge_my, int textNum) {
        if (textNum >= 0) {
            badge_my.setText(textNum == 0 ? "" : textNum + "");
            badge_my.setBadgePosition(2);
            badge_my.setTextSize(8);
            badge_my.setBadgeMargin(0, 0);
            badge_my.show();
        }
    }

    /**
     * Besides binding every view, sets the initial invite label with the same rule onResume
     * applies later.
     */
    @Override
    public void initView() {

        user_center_frame = (FrameLayout) findViewById(R.id.user_center_frame);
        header_set = (ImageView) findViewById(R.id.header_set);
        letter = (ImageView) findViewById(R.id.letter);
        letter_red_view = (ImageView) findViewById(R.id.letter_red_view);
        avatar = (CircleImageViewWithBorder) findViewById(R.id.avatar);
        nick = (TextView) findViewById(R.id.nick);
        my_rl_fav = (RelativeLayout) findViewById(R.id.my_rl_fav);
        my_rl_foot = (RelativeLayout) findViewById(R.id.my_rl_foot);
        my_fav = (TextView) findViewById(R.id.my_fav);
        my_foot = (TextView) findViewById(R.id.my_foot);
        my_wallet_balance_txt = (TextView) findViewById(R.id.my_wallet_balance_txt);

        my_wallet_coupon = (LinearLayout) findViewById(R.id.my_wallet_coupon);
        my_wallet_coupon_txt = (TextView) findViewById(R.id.my_wallet_coupon_txt);

        my_wallet_shoppingcard = (LinearLayout) findViewById(R.id.my_wallet_shoppingcard);
        my_wallet_shoppingcard_txt = (TextView) findViewById(R.id.my_wallet_shoppingcard_txt);

        my_wallet_point = (LinearLayout) findViewById(R.id.my_wallet_point);
        my_wallet_point_txt = (TextView) findViewById(R.id.my_wallet_point_txt);

        all_order = (TextView) findViewById(R.id.all_order);
        need_pay_ll = (LinearLayout) findViewById(R.id.need_pay_ll);
        need_pay_iv = (ImageView) findViewById(R.id.need_pay_iv);
        need_sign_in_ll = (LinearLayout) findViewById(R.id.need_sign_in_ll);
        need_sign_in_iv = (ImageView) findViewById(R.id.need_sign_in_iv);
        need_comment_ll = (LinearLayout) findViewById(R.id.need_comment_ll);
        need_comment_iv = (ImageView) findViewById(R.id.need_comment_iv);
        completed_ll = (LinearLayout) findViewById(R.id.completed_ll);
        completed_iv = (ImageView) findViewById(R.id.completed_iv);

        discover = (TextView) findViewById(R.id.discover);
        addr = (TextView) findViewById(R.id.addr);

        feedback = (TextView) findViewById(R.id.feedback);

        ll_visit_code = findViewById(R.id.ll_visit_code);
        visit_code = (TextView) findViewById(R.id.visit_code);
        if (isShowVisitFriend()) {
            visit_code.setText("邀请好友");
        } else {
            visit_code.setText("邀请码");
        }


    }

    /**
     * The fragment is the single listener for all eighteen views registered here, and onClick has
     * a case for each of their ids.
     */
    private void addOnClickListener() {
        avatar.setOnClickListener(this);
        nick.setOnClickListener(this);
        my_rl_fav.setOnClickListener(this);
        my_rl_foot.setOnClickListener(this);
        all_order.setOnClickListener(this);

        need_comment_ll.setOnClickListener(this);
        need_pay_ll.setOnClickListener(this);
        need_sign_in_ll.setOnClickListener(this);
        completed_ll.setOnClickListener(this);
        my_wallet_coupon.setOnClickListener(this);
        my_wallet_shoppingcard.setOnClickListener(this);
        my_wallet_point.setOnClickListener(this);
        discover.setOnClickListener(this);
        addr.setOnClickListener(this);
        feedback.setOnClickListener(this);

        header_set.setOnClickListener(this);
        letter.setOnClickListener(this);

        ll_visit_code.setOnClickListener(this);

    }

    /**
     * Order list tab indexes passed as the "index" extra; TYPE_NEED_PAY to TYPE_COMPLETED match
     * the statistic positions read in getOrderNum.
     */
    static final int TYPE_ALL = 0;
    static final int TYPE_NEED_PAY = 1;
    static final int TYPE_NEED_SIGN_IN = 2;
    static final int TYPE_NEED_COMMENT = 3;
    static final int TYPE_COMPLETED = 4;

    @Override
    public void onClick(View v) {
        // Each id maps to one navigation helper; nick and avatar both open the account screen.
        switch (v.getId()) {
            case R.id.addr:
                gotoMyAddr();
                break;
            case R.id.nick:
                gotoAccount();
                break;
            case R.id.avatar:
                gotoAccount();
                break;
            case R.id.all_order:
                gotoOrderList(TYPE_ALL);
                break;
            case R.id.need_pay_ll:
                gotoOrderList(TYPE_NEED_PAY);
                break;
            case R.id.need_sign_in_ll:
                gotoOrderList(TYPE_NEED_SIGN_IN);
                break;
            case R.id.need_comment_ll:
                gotoOrderList(TYPE_NEED_COMMENT);
                break;
            case R.id.completed_ll:
                gotoOrderList(TYPE_COMPLETED);
                break;
            case R.id.my_wallet_coupon:
                openCoupon();
                break;
            case R.id.my_wallet_shoppingcard:
                openShoppingCard();
                break;
            case R.id.my_wallet_point:
                openPoint();
                break;
            case R.id.discover:
                gotoMyDiscover();
                break;
            case R.id.ll_visit_code:
                gotoVisitCode();
                break;
            case R.id.feedback:
                gotoFeedback();
                break;
            case R.id.my_rl_fav:
                openfav();
                break;
            case R.id.my_rl_foot:
                openFootRecord();
                break;
            case R.id.header_set:
                gotoSetting();
                break;
            case R.id.letter:
                gotoLetter();
                break;
        }
    }

    /**
     * 我的邀请码
     */
    private void gotoVisitCode() {
        // When isShowVisitFriend is false, the user info is present, its visitUid is not positive
        // and invitations are open, so getInvitationCodeUrl returns a non-null URL unless the
        // invitation setting changes between the two checks.
        if (needLogin()) {
            gotoLogin();
        } else {
            if (isShowVisitFriend()) {
                Intent intent = new Intent(getActivity(), MyIntegralFriendActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ValidVisitCodeActivity.class);
                intent.putExtra("title", "邀请码");
                intent.putExtra("url", getInvitationCodeUrl());
                startActivity(intent);
            }
        }
    }

    /**
     * 拼接邀请码活动页面的URL，活动未开启时返回null
     *
     * @return
     */
    private String getInvitationCodeUrl() {
        // The query string carries the session uid and access token, a fixed platform value and
        // the device IMEI.
        String param = "uid=" + JXSession.getInstance().getUid() +
                "&accessToken=" + JXSession.getInstance().getAccessToken() +
                "&platform=2&uuid=" + Device.getInstance().mIMEI;
        String url = null;
        if (isInvitationOpen()) {
            String baseUrl = ConfigUtil.INVITATION_CODE_URL_VAL;
            // The parameters are joined with "&" when the base URL already has a query and with
            // "?" otherwise; for a base with no "?" the result is base + "?uid=...". When
            // invitations are closed the method returns null without using the base URL.
            if (baseUrl.indexOf("?") > -1) {
                url = baseUrl + "&" + param;
            } else {
                url = baseUrl + "?" + param;
            }
        }

        return url;
    }

    /**
     * 是否显示好友代言 true 显示 false 不显示 ， 即原先的邀请码
     *
     * @return
     */
    private boolean isShowVisitFriend() {
        // True when no user info is cached, when the user already has a visitUid above 0, or when
        // invitations are closed; only a signed-in user with no visitUid and open invitations gets
        // the invite-code entry.
        return JXSession.getInstance().getUserInfo() == null
                || JXSession.getInstance().getUserInfo().getVisitUid() > 0 || !isInvitationOpen();
    }

    private boolean isInvitationOpen() {
        return ConfigUtil.isInvitationOpen();
    }

    private void gotoAccount() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyAccountManageActivity.class);
            startActivity(intent);
        }
    }

    private void openPoint() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens without a login check, unlike the favorites entry.
     */
    private void openFootRecord() {
        Intent intent = new Intent(getActivity(), FootRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Every login-gated entry and the signed-in branch of onResume depend on this single session
     * check.
     */
    private boolean needLogin() {
        return !JXSession.getInstance().isLogin();
    }

    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    private void openShoppingCard() {
        if (needLogin()) {
            gotoLogin();
        } else {
            // The false argument is passed to JXActionUtil as given; this fragment does not use it
            // otherwise.
            JXActionUtil.startShoppingCardActivity(getActivity(),false);
        }
    }

    private void openCoupon() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyCouponActivity.class);
            startActivity(intent);
        }
    }

    private void gotoLetter() {
        if (needLogin()) {
            gotoLogin();
        } else {
            JXActionUtil.startMessageCenter(getActivity());
        }
    }

    /**
     * Settings and feedback open without a login check.
     */
    private void gotoSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void gotoFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void gotoMyAddr() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyAddressManageActivity.class);
            startActivity(intent);
        }
    }

    private void gotoMyDiscover() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyDiscoverLisActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The index extra selects the order list tab; it receives one of the TYPE_ constants from
     * onClick.
     */
    private void gotoOrderList(int i) {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
            intent.putExtra("index", i);
            startActivity(intent);
        }
    }

    private void openfav() {
        if (needLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
            startActivity(intent);
        }
    }
}
