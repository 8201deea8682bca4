/*
 * Takes one unpaid order from its detail to the pay screen, then posts the pay result event on the
 * app's bus twice. The first post comes before the server marks the order paid, the second after.
 * Each time the screen asks the server rather than trusting the event. So the first post ends in a
 * not-yet-paid toast with payStatus still 0, and the second, after setPaid, shows success and a
 * paid detail.
 */
package com.renvovia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.bean.WechatPayEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.ui.OrderDetailActivity;
import com.renvovia.ui.OrderResultPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** Paying an order: the payment stand-in pays nothing; only the provider's word (setPaid) does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PayTest {
	private Phone phone;

	@After
	public void tearDown() {
		Shop.end(phone);
	}

	@Test
	public void anOrderStaysUnpaidUntilTheProviderSaysPaid() {
		phone = AppLauncher.startToHome();
		phone.login();
		long id = Shop.order(phone, 1);
		phone.start(new Intent(phone.current, OrderDetailActivity.class).putExtra("orderID", id));
		phone.until("the unpaid order", () -> phone.shows("订单状态：待支付"));
		phone.click(R.id.bt_opt);
		phone.until("the pay screen", () -> phone.current instanceof OrderResultPayActivity && phone.shows("应付金额：￥24.80"));
		phone.click(R.id.pay_go);
		// No payment client is installed in the test app, so pay_go only toasts; the rest of the
		// flow posts the event by hand.
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// WeChat's callback claims success: the server does not take the app's word for it.
		int toasts = ShadowToast.shownToastCount();
		BusProvider.getDefault().post(new WechatPayEvent());
		phone.until("the server's answer", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("订单尚未支付", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.shows("待支付"));
		assertEquals(0, phone.server.table("orders").get(0).get("payStatus").getAsInt());

		// Only after the server row is paid does the same event lead to the success screen.
		phone.server.setPaid(id);
		BusProvider.getDefault().post(new WechatPayEvent());
		phone.until("the payment seen", () -> phone.shows("支付成功"));
		phone.click(R.id.pay_look_order);
		phone.until("the paid order", () -> phone.current instanceof OrderDetailActivity && phone.shows("支付状态：已支付"));
	}
}
