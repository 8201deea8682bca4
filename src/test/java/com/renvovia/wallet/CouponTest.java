/*
 * Exercises the wallet's coupon screens over the in-memory server. Tests start from the mine tab
 * through Wallet.mine, from MyCouponActivity directly, or from an order form through Wallet.order.
 * Tests that need extra coupon data create the Phone themselves and edit the coupons table before
 * logging in and launching, so the screens read the changed rows when they load. Results are
 * checked in the screens' pages and marker drawables and in the coupon rows, looked up by
 * couponCode. tearDown only stops the phone.
 */
package com.renvovia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.ui.AddCouponActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyCouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coupons: the user's usable and unusable ones, binding one by code, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private String text(int id) {
		return phone.<TextView>view(id).getText().toString();
	}

	private JsonObject coupon(String code) {
		// Finds the row by couponCode; an unknown code fails with the code as its message.
		for (JsonObject c : phone.server.table("coupons")) if (code.equals(c.get("couponCode").getAsString())) return c;
		throw new AssertionError(code);
	}

	@Test
	public void bindByCodeThenListedAsUsable() {
		phone = Wallet.mine();
		// The seed binds one coupon to the user, so the mine tab's count starts at 1.
		phone.until("the count of one coupon on the mine tab", () -> Wallet.text(phone, R.id.my_wallet_coupon_txt).equals("1"));
		phone.click(R.id.my_wallet_coupon);
		phone.until("the usable coupons", () -> Wallet.page(phone, 0).contains("新人10元券"));
		Wallet.tap(phone, "添加");
		assertTrue(phone.current instanceof AddCouponActivity);
		phone.type(R.id.coupon_no, "C1002");
		phone.type(R.id.coupon_pwd, "8888");
		Wallet.tap(phone, "完成");
		phone.until("the bind", () -> phone.current.isFinishing());
		// Binding sets the coupon's uid to 1, the value the other tests use for the user's own
		// coupons.
		assertEquals(1, coupon("C1002").get("uid").getAsInt());
		phone.back();
		Wallet.tap(phone, "返回");
		phone.back();
		// The mine tab counts the newly bound coupon too: 1 + 1 = 2.
		phone.until("the new count on the mine tab", () -> Wallet.text(phone, R.id.my_wallet_coupon_txt).equals("2"));
		phone.click(R.id.my_wallet_coupon);
		phone.until("the bound coupon", () -> Wallet.page(phone, 0).contains("全场5元券"));
	}

	@Test
	public void wrongPasswordKeepsTheCouponUnbound() {
		phone = Wallet.mine();
		phone.click(R.id.my_wallet_coupon);
		Wallet.tap(phone, "添加");
		phone.type(R.id.coupon_no, "C1002");
		phone.type(R.id.coupon_pwd, "1234");
		Wallet.tap(phone, "完成");
		phone.until("the server's answer", () -> "卡号或密码错误".equals(Wallet.toast()));
		assertFalse(phone.current.isFinishing());
		// After the wrong password the screen stays open and the coupon's uid remains 0.
		assertEquals(0, coupon("C1002").get("uid").getAsInt());
	}

	@Test
	public void usedAndExpiredCouponsAreUnusableAndMarked() {
		phone = new Phone();
		// C1004 is made the user's and marked used before login. The usable count stays 1, and the
		// unusable tab counts it together with 过期券: 2.
		JsonObject used = coupon("C1004");
		used.addProperty("uid", 1);
		used.addProperty("used", 1);
		phone.login();
		AppLauncher.startToHome(phone);
		((HomeActivity) phone.current).setCurrentTab(3);
		phone.until("the count of one usable coupon on the mine tab", () -> Wallet.text(phone, R.id.my_wallet_coupon_txt).equals("1"));
		phone.click(R.id.my_wallet_coupon);
		phone.until("the usable coupons", () -> Wallet.page(phone, 0).contains("新人10元券"));
		assertEquals(4, Wallet.page(phone, 0).size()); // that one alone
		phone.until("the unusable count", () -> phone.shows("不可用优惠券(2)"));
		assertEquals(R.drawable.card_marker_out_of_time, Wallet.mark(phone, "过期券"));
		assertEquals(R.drawable.card_marker_used, Wallet.mark(phone, "满100减15"));
	}

	@Test
	public void nextPageOfCouponsComesOnPullUp() {
		phone = new Phone();
		// Copies of C1002, bound to the user under new codes, join the seed coupon.
		for (int n = 1; n <= 11; n++) { // 12 usable coupons: a page of 10 and 2 more
			JsonObject c = coupon("C1002").deepCopy();
			c.addProperty("couponCode", "P" + n);
			c.addProperty("title", "第" + n + "张");
			c.addProperty("uid", 1);
			phone.server.table("coupons").add(c);
		}
		phone.login();
		phone.start(new Intent(Phone.app(), MyCouponActivity.class));
		// The list sits in the view of the activity's first fragment.
		PullToRefreshListView list = Wallet.find(((MyCouponActivity) phone.current).getSupportFragmentManager().getFragments().get(0).getView(), PullToRefreshListView.class);
		// The first page of 10 holds the seed coupon and 第1 to 第9张, so 第10 and 第11张 arrive only
		// with the second page.
		phone.until("the first page", () -> Wallet.end(phone, list).contains("第9张"));
		assertFalse(Wallet.end(phone, list).contains("第11张"));
		Wallet.pullUp(phone, list);
		phone.until("the next page", () -> Wallet.end(phone, list).contains("第11张"));
	}

	@Test
	public void chooseCouponForOrder() {
		phone = new Phone();
		// With product 4 in the order, exactly one coupon applies, as the 1张可用 count shows.
		Activity form = Wallet.order(phone, 4);
		assertEquals("1张可用", text(R.id.coupon_count));
		phone.click(R.id.rl_coupon);
		assertTrue(phone.current instanceof MyCouponActivity);
		Wallet.tap(phone, "新人10元券");
		Wallet.tap(phone, "返回");
		Wallet.back(phone, form);
		assertEquals("已使用", text(R.id.coupon_is_used));
		// Choosing the coupon marks it in use on the form and takes 10.00 off.
		assertEquals("-￥10.00", text(R.id.youhuiquan));
	}

	@Test
	public void couponBelowItsThresholdIsNotOfferedForTheOrder() {
		phone = new Phone();
		Wallet.order(phone, 2); // 29.6 < 50
		assertEquals("无可用", text(R.id.coupon_count));
		phone.click(R.id.rl_coupon);
		// Page 0 holds the usable coupons, which are now none, and page 1 shows the coupon under
		// its threshold with its 满50可用 condition.
		phone.until("no usable coupon", () -> Wallet.page(phone, 0).contains("目前暂无可使用的优惠券"));
		phone.until("the coupon under its threshold", () -> Wallet.page(phone, 1).contains("满50可用"));
		// 0 means no marker drawable: the coupon is neither used nor expired, only below its
		// threshold.
		assertEquals(0, Wallet.mark(phone, "新人10元券"));
	}
}
