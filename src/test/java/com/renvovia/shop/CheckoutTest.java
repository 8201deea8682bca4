/*
 * Drives the order form end to end against the in-memory server that Phone carries. Each test
 * launches the app, then checkout logs in, adds a product to the cart a given number of times,
 * opens the cart, taps the settle button and waits until the form is complete. The tests change
 * payment, invoice, receiver, coupon, balance or card, then submit. They check both the totals on
 * screen and the rows the server stored in its orders, products, cart, coupons and shoppingCards
 * tables. tearDown hands the phone to Shop.end, which also resets the statics the shop screens
 * leave behind.
 */
package com.renvovia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.toolbox.MD5;
import com.renvovia.ui.CartProductListActivity;
import com.renvovia.ui.FillOrderActivity;
import com.renvovia.ui.OrderDetailActivity;
import com.renvovia.ui.OrderResultPayActivity;
import com.renvovia.ui.WuLiuDetailActivity;
import com.renvovia.ui.fragment.PayPasswordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import static org.robolectric.Shadows.shadowOf;

/** Checkout: the order form with its address, payment and delivery, invoice, coupon, card and balance; submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CheckoutTest {
	/**
	 * Assigned at the start of each test from AppLauncher.startToHome and ended in tearDown.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		Shop.end(phone);
	}

	/**
	 * Returns the order form activity once it is complete. times adds the same product that many
	 * times, so checkout(12, 3) puts three units of product 12 in the cart. The wait requires the
	 * seed address and all three counts to be present, because those texts arrive in replies of
	 * their own.
	 */
	private Activity checkout(int productId, int times) {
		phone.login();
		for (int k = 0; k < times; k++) Shop.addFromProduct(phone, productId);
		Shop.openCart(phone);
		phone.click(R.id.jiesuan);
		phone.until("the order form", () -> phone.current instanceof FillOrderActivity && phone.shows("北京北京市朝阳区建国路1号")
				&& filled(R.id.coupon_count) && filled(R.id.shopping_card_count) && filled(R.id.jx_point_ky));
		return phone.current;
	}

	/** Whether the form has filled in this text (its coupons, cards and the user's points come in replies of their own). */
	private boolean filled(int id) {
		// Any non-empty text passes, whatever the count says, so a user with no usable coupons
		// still gets past the wait.
		return ((TextView) phone.view(id)).length() > 0;
	}

	/**
	 * Index 0 is the order the test submitted, since each test here places its first order through
	 * the form.
	 */
	private JsonObject order() {
		return phone.server.table("orders").get(0);
	}

	@Test
	public void defaultAddressCashOnDeliveryAndInvoice() {
		phone = AppLauncher.startToHome();
		checkout(1, 1);
		assertTrue(phone.shows("支付方式：在线支付"));
		assertTrue(phone.shows("￥24.80"));
		// Opens the form's product strip, checks the bought product is listed, and steps back out
		// to the form.
		phone.click(R.id.ll_prd_container);
		assertTrue(phone.current instanceof CartProductListActivity);
		assertTrue(phone.shows("青禾 感冒灵颗粒 10g*9袋"));
		phone.current.onBackPressed();
		phone.back();
		phone.click(R.id.pay_type_detail);
		// The payment screen must not offer 极速快递; pay_type_1 is the choice stored later as
		// paymentMethodID 0.
		assertFalse(phone.shows("极速快递"));
		phone.tap(R.id.pay_type_1);
		phone.click(R.id.pay);
		phone.backWithResult();
		assertTrue(phone.shows("支付方式：货到付款"));
		phone.click(R.id.bill_detaill_item);
		phone.click(R.id.is_invoicing);
		phone.type(R.id.bill_et_person, "张三");
		phone.click(R.id.commit);
		phone.backWithResult();
		assertTrue(phone.shows("张三"));
		phone.click(R.id.commit);
		phone.until("the order placed", () -> phone.current instanceof OrderResultPayActivity);
		assertTrue(phone.shows("请在收货时付款"));
		// paymentMethodID 0 pairs with the cash-on-delivery text shown above, and status 1 is what
		// a newly submitted order holds. Stock 119 is the seed 120 less the one unit bought;
		// OrdersTest shows that a cancel brings it back to 120.
		assertEquals(0, order().get("paymentMethodID").getAsInt());
		assertEquals("张三", order().get("invoicePersonal").getAsString());
		assertEquals(1, order().get("status").getAsInt());
		assertEquals(119, phone.server.table("products").get(0).get("stock").getAsInt());
		assertTrue(phone.server.table("cart").isEmpty());
		// its tracking: sent, not paid (it is paid on delivery)
		phone.click(R.id.pay_look_order);
		phone.until("the order", () -> phone.current instanceof OrderDetailActivity && phone.shows("订单状态：待收货"));
		// On a sent order the bt_canl button leads to tracking rather than cancelling.
		phone.click(R.id.bt_canl);
		phone.until("the tracking", () -> phone.current instanceof WuLiuDetailActivity && phone.shows("您的订单已发货"));
		assertFalse(phone.shows("订单已付款"));
	}

	@Test
	public void chosenAddressCouponBalanceWithPayPasswordAndCard() {
		phone = AppLauncher.startToHome();
		JsonObject user = phone.server.table("users").get(0);
		// The pay password is stored as the MD5 hash of 654321, the same digits typed into the
		// dialog below. The balance of 20 is set before checkout so the form reads it.
		user.addProperty("payPassword", MD5.getMD5("654321"));
		user.addProperty("safeLevel", 5);
		user.addProperty("remaining", 20);
		Activity fill = checkout(2, 2);
		// goods 53 - promotion 5 + shipping 10 = 58
		assertTrue(phone.shows("￥58.00"));
		// A copy of the seed receiver, made non-default with receiverID 2, gives the address list
		// a second row to choose; the order must carry that id.
		JsonObject other = phone.server.table("receivers").get(0).deepCopy();
		other.addProperty("receiverID", 2);
		other.addProperty("trueName", "小红");
		other.addProperty("isDefault", 0);
		phone.server.table("receivers").add(other);
		phone.click(R.id.rl_wuliu);
		Shop.tapRow(phone, "小红");
		phone.backWithResult();
		assertTrue(phone.shows("小红"));

		phone.click(R.id.rl_coupon);
		Shop.tapRow(phone, "新人10元券");
		phone.current.onBackPressed();
		phone.backWithResult();
		// The coupon takes 10 off: 58 - 10 = 48.
		assertTrue(phone.shows("￥48.00"));

		phone.click(R.id.user_balance);
		// Turning on the balance asks for the pay password in a PayPasswordFragment dialog. Child
		// 1 of the pwd group is the EditText that takes the digits.
		DialogFragment pay = (DialogFragment) fill.getFragmentManager().findFragmentByTag(PayPasswordFragment.class.getName());
		((EditText) ((ViewGroup) pay.getDialog().findViewById(R.id.pwd)).getChildAt(1)).setText("654321");
		pay.getDialog().findViewById(R.id.ok).performClick();
		// The latest popup shows while the server checks the password. Once it closes, the balance
		// has been applied: 48 - 20 = 28.
		PopupWindow checking = shadowOf(Phone.app()).getLatestPopupWindow();
		phone.until("the pay password checked", () -> !checking.isShowing());
		assertTrue(phone.shows("￥28.00"));

		phone.click(R.id.rl_shopping_card);
		// Card S2001 covers the remaining 28, so nothing is left to pay. The card keeps 32
		// afterwards, which means it held 60 before.
		Shop.tapRow(phone, "S2001");
		phone.current.onBackPressed();
		phone.backWithResult();
		assertTrue(phone.shows("￥0"));
		phone.click(R.id.commit);
		phone.until("the order placed", () -> phone.current instanceof OrderResultPayActivity);
		assertTrue(phone.shows("订单无需支付"));
		assertEquals(2, order().getAsJsonObject("receiver").get("receiverID").getAsInt());
		// voucherFee is compared with equals, so the stored value must be 10 with scale 0. The
		// others use compareTo, which accepts 20 and 20.00 alike.
		assertEquals(new BigDecimal("10"), order().get("voucherFee").getAsBigDecimal());
		assertEquals(0, new BigDecimal("20").compareTo(order().get("useAccountFee").getAsBigDecimal()));
		assertEquals(0, new BigDecimal("28").compareTo(order().get("cardFee").getAsBigDecimal()));
		assertEquals(0, new BigDecimal("32").compareTo(phone.server.table("shoppingCards").get(0).get("remainingSum").getAsBigDecimal()));
		assertEquals(0, BigDecimal.ZERO.compareTo(order().get("paySum").getAsBigDecimal()));
		assertEquals(1, phone.server.table("coupons").get(0).get("used").getAsInt());
		phone.click(R.id.pay_look_order);
		phone.until("the paid order", () -> phone.current instanceof OrderDetailActivity && phone.shows("支付状态：已支付"));
	}

	@Test
	public void firstOrderOverTheThresholdShipsFreeAndTakesTenOff() {
		phone = AppLauncher.startToHome();
		checkout(12, 3);
		// goods 108: free shipping from 99, first order 10 off from 100
		assertTrue(phone.shows("+￥0.00") && phone.shows("￥98.00"));
		phone.click(R.id.commit);
		phone.until("the order placed", () -> phone.current instanceof OrderResultPayActivity);
		assertTrue(phone.shows("应付金额：￥98.00"));
		// A second order of the same three units, placed straight on the server, is no longer a
		// first order. Its paySum stays at the full 108: no 10 off and still no shipping.
		long second = Shop.order(phone, 12, 12, 12);
		assertEquals(0, new BigDecimal("108").compareTo(phone.server.table("orders").get(1).get("paySum").getAsBigDecimal()));
		assertEquals(second, phone.server.table("orders").get(1).get("orderID").getAsLong());
	}
}
