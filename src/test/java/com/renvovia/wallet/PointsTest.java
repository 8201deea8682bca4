/*
 * Follows the points balance, its history, the daily tasks that earn points and inviting friends.
 * Most tests start from Wallet.mine with a balance of 1200, from 1000 for registering and 200 from
 * shopping. Actions are driven through the app, and the score on the server's first user row is
 * checked, along with history lines and the task counter. Earnings traced here are +5 for a share,
 * +2 for reading a headline and +5 for signing in.
 */
package com.renvovia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.fenlalia.lorbeza.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.AppLauncher;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.toolbox.ConfigUtil;
import com.renvovia.ui.EveryDaySignInActivity;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.MyCouponActivity;
import com.renvovia.ui.MyIntegralActivity;
import com.renvovia.ui.MyIntegralFriendActivity;
import com.renvovia.ui.MyIntegralGoActivity;
import com.renvovia.ui.MyOrderListActivity;
import com.renvovia.ui.ValidVisitCodeActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Points: balance and history, the daily tasks and the points they add, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private String text(int id) {
		// Text of a TextView in the current activity.
		return phone.<TextView>view(id).getText().toString();
	}

	private int score() {
		// The first users row is the logged-in user.
		return phone.server.table("users").get(0).get("score").getAsInt();
	}

	@Test
	public void balanceAndHistory() {
		phone = Wallet.mine();
		phone.until("the points on the mine tab", () -> Wallet.text(phone, R.id.my_wallet_point_txt).equals("1200"));
		phone.click(R.id.my_wallet_point);
		assertTrue(phone.current instanceof MyIntegralActivity);
		phone.until("the balance and history", () -> phone.shows("1200") && phone.texts().containsAll(List.of("注册赠送", "+1000", "购物获得", "+200")));
		Wallet.tap(phone, "赚积分");
		assertTrue(phone.current instanceof MyIntegralGoActivity);
		phone.until("the tasks", () -> phone.shows("+ 0个"));
		assertTrue(phone.shows("评价订单"));
		// Button 6 opens the orders list. Finishing it and the activity that back returns leaves
		// the points screen on top.
		phone.tap(R.id.integral_go_bt6);
		phone.until("the orders to review", () -> phone.current instanceof MyOrderListActivity);
		phone.current.finish();
		phone.back().finish();
		assertTrue(phone.back() instanceof MyIntegralActivity);
		// the login ends on the server (logged out elsewhere): the refused next page lets the pull-up go
		phone.server.handle("/user//user/logout", "{\"accessToken\":\"" + JXSession.getInstance().getAccessToken() + "\"}");
		PullToRefreshListView history = phone.view(R.id.integral_refresh_list);
		Wallet.pullUp(phone, history);
		phone.until("the pull-up let go", () -> !history.isRefreshing());
	}

	/** WeChat tells the app a share went out, as it does through the app's WXEntryActivity. */
	private void wechatSharedOnce() {
		// Starts the entry activity and hands its onResp a response whose getType returns 2;
		// run(500) lets the resulting request reach the server.
		WXEntryActivity wx = (WXEntryActivity) phone.start(new Intent(Phone.app(), WXEntryActivity.class));
		BaseResp share = new BaseResp() {
			@Override
			public int getType() {
				return 2;
			}
		};
		wx.onResp(share);
		phone.run(500);
	}

	@Test
	public void wechatShareEarnsPointsShownInBalanceAndTasksAgainNextDay() {
		phone = Wallet.mine();
		wechatSharedOnce();
		// 1200 + 5 = 1205.
		phone.until("the points of the share", () -> score() == 1205);
		phone.until("the app's word of the share", () -> "分享成功".equals(Wallet.toast()));
		phone.start(new Intent(Phone.app(), MyIntegralActivity.class));
		phone.until("the new balance and its line", () -> phone.shows("1205") && phone.texts().containsAll(List.of("分享", "+5")));
		Wallet.tap(phone, "赚积分");
		phone.until("the share done", () -> phone.shows("+ 1个"));
		assertEquals(View.VISIBLE, phone.view(R.id.integral_go_iv4).getVisibility());
		// Moving the server's clock by one day lets the same task earn again: 1205 + 5 = 1210.
		phone.server.advance(24 * 3600_000L);
		wechatSharedOnce();
		phone.until("the points of the next day's share", () -> score() == 1210);
	}

	@Test
	public void readingAHeadlineCompletesItsTask() {
		phone = Wallet.mine();
		phone.start(new Intent(Phone.app(), HealthHeadDetailActivity.class).putExtra("headId", 1).putExtra("isPostEnd", false));
		// Opening headline 1 earns 2: 1202.
		phone.until("the points of the task", () -> score() == 1202);
		phone.start(new Intent(Phone.app(), MyIntegralGoActivity.class));
		phone.until("the task done", () -> phone.shows("+ 1个"));
		assertEquals(View.VISIBLE, phone.view(R.id.integral_go_iv3).getVisibility());
	}

	@Test
	public void dailySignInFromTheHomeGridAddsItsPointsOnceADay() {
		phone = new Phone();
		phone.login();
		AppLauncher.startToHome(phone);
		// The fourth grid cell, index 3.
		phone.tap(phone.<GridView>view(R.id.navigation_gridview).getChildAt(3)); // 每日签到
		phone.until("the sign-in page", () -> phone.current instanceof EveryDaySignInActivity);
		WebView web = phone.view(R.id.webview_scroll);
		// Pulls the sign link's href out of the page so it can be tapped as the page would.
		Matcher sign = Pattern.compile("href=\"([^\"]*/sign\\.html[^\"]*)\"").matcher(phone.page(web));
		assertTrue(sign.find());
		assertTrue(phone.shows("每日签到")); // the page's title
		phone.tapLink(web, sign.group(1));
		assertTrue(phone.page(web).contains("今日已签到"));
		phone.tapLink(web, sign.group(1));
		phone.page(web);
		// The second tap still leaves 1200 + 5.
		assertEquals(1205, score()); // once a day
		// The app's own link scheme opens the points screen.
		phone.tapLink(web, "renvovia://action/goto_my_point");
		assertTrue(phone.current instanceof MyIntegralActivity);
		phone.until("the points of the sign-in", () -> phone.shows("1205") && phone.texts().containsAll(List.of("每日签到", "+5")));
		android.app.Activity points = phone.current;
		phone.click(R.id.integral_iv_rule);
		assertTrue(phone.page(Wallet.find(phone.current.getWindow().getDecorView(), WebView.class)).contains("每日签到：每天一次，得5积分"));
		assertTrue(phone.shows("积分规则")); // the rules page's title
		// Wallet.tap looks in current, so it is set back to the points screen.
		phone.current = points;
		Wallet.tap(phone, "赚积分");
		phone.until("the sign-in's task done", () -> phone.shows("+ 1个"));
	}

	@Test
	public void inviteFriendsWithOwnCode() {
		phone = Wallet.mine();
		assertEquals("邀请码", text(R.id.visit_code));
		phone.click(R.id.ll_visit_code);
		ValidVisitCodeActivity page = (ValidVisitCodeActivity) phone.current;
		Wallet.tap(phone, "邀请好友");
		assertTrue(phone.current instanceof MyIntegralFriendActivity);
		assertEquals("INV001", text(R.id.friend_tv_num));
		// The SMS intent is not run by Robolectric; it is read back as the next started activity.
		phone.view(R.id.friend_bt_duanxin).performClick(); // the phone's SMS app opens
		Intent sms = shadowOf(phone.current).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请码：INV001"));
		// the invitation page, once a friend's code is taken, ends on its success page: the coupons show
		phone.current = page;
		WebView web = Wallet.find(page.getWindow().getDecorView(), WebView.class);
		// The WebViewClient is called directly with the success URL, as the page's own navigation
		// would call it. run(300) lets the coupon screen start.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ConfigUtil.INVITATION_CODE_URL_SUCCESS_VAL);
		phone.run(300);
		assertTrue(phone.current instanceof MyCouponActivity);
	}
}
