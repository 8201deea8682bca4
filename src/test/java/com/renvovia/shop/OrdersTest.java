/*
 * Checks the My Orders screens against the server's orders, products and evaluations tables. setUp
 * starts at home and logs in before each test. Orders are placed through Shop.order, and setPaid
 * moves one to paid, where it appears as shipped. Screens are opened by intent, the list at a tab
 * index or the detail by orderID. Each action is then checked on screen and in the stored status:
 * 1 while awaiting receipt, 2 after receipt, 3 after rating and 4 after cancelling.
 */
package com.renvovia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyOrderEvaluationSuccActivity;
import com.renvovia.ui.MyOrderListActivity;
import com.renvovia.ui.MyOrderTradingSuccActivity;
import com.renvovia.ui.OrderDetailActivity;
import com.renvovia.ui.OrderDetailProductBillActivity;
import com.renvovia.ui.RatingActivity;
import com.renvovia.ui.WuLiuDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My orders: lists by status, detail, cancel, buy again, confirm receipt, logistics, rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrdersTest {
	private Phone phone;

	@Before
	public void setUp() {
		phone = AppLauncher.startToHome();
		phone.login();
	}

	@After
	public void tearDown() {
		Shop.end(phone);
	}

	/** The order list at a status tab, opened as the user centre opens it. */
	private void orders(int index) {
		// index picks the status tab; 1500 ms lets the pager load the tab and its neighbours.
		phone.start(new Intent(phone.current, MyOrderListActivity.class).putExtra("index", index));
		phone.run(1500);
	}

	private JsonObject order(long id) {
		// Linear search, so a missing id fails the test with its number instead of a null.
		for (JsonObject o : phone.server.table("orders")) if (o.get("orderID").getAsLong() == id) return o;
		throw new AssertionError("no order " + id);
	}

	private int stock(int productId) {
		// Reads row productId - 1, so the products table must be ordered by id from 1.
		return phone.server.table("products").get(productId - 1).get("stock").getAsInt();
	}

	@Test
	public void listsShowEachOrderUnderItsStatus() {
		long unpaid = Shop.order(phone, 1);
		long paid = Shop.order(phone, 3);
		phone.server.setPaid(paid);
		orders(1);
		// Tab 0 is all orders, 1 awaits payment and 2 awaits receipt; all three are waited for
		// because each loads separately.
		phone.until("the tabs filled", () -> Shop.ordersTab(phone, 0).contains(paid + "") && Shop.ordersTab(phone, 1).contains(unpaid + "")
				&& Shop.ordersTab(phone, 2).contains(paid + "") && Shop.ordersTab(phone, 2).contains("您的订单已发货"));
		String all = Shop.ordersTab(phone, 0), toPay = Shop.ordersTab(phone, 1), toReceive = Shop.ordersTab(phone, 2);
		assertTrue(all.contains(unpaid + "") && all.contains(paid + ""));
		assertTrue(toPay.contains("去付款") && toPay.contains(unpaid + "") && !toPay.contains(paid + ""));
		assertTrue(toReceive.contains("确认收货") && toReceive.contains(paid + "") && !toReceive.contains(unpaid + ""));
		assertTrue(toReceive.contains("您的订单已发货")); // its latest tracking step
	}

	@Test
	public void cancelFromTheDetailGivesBackTheStock() {
		long id = Shop.order(phone, 1);
		// Ordering one of product 1 takes its stock from 120 to 119.
		assertEquals(119, stock(1));
		orders(1);
		Shop.tapRow(phone, "" + id);
		phone.until("the order detail", () -> phone.current instanceof OrderDetailActivity && phone.shows("订单状态：待支付"));
		phone.click(R.id.bt_canl);
		Shop.tapDialog(phone, "现在不想买了");
		phone.until("the order cancelled", () -> order(id).get("status").getAsInt() == 4);
		phone.run(300);
		// The result dialog's texts are read from its window's view tree.
		assertTrue(Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单已取消"));
		Shop.tapDialog(phone, "确定");
		assertTrue(phone.current instanceof MyOrderListActivity); // on top of the user centre
		assertEquals(4, order(id).get("status").getAsInt());
		assertEquals("现在不想买了", order(id).get("cause").getAsString());
		// Cancelling returns the reserved piece: 120 again.
		assertEquals(120, stock(1));
	}

	@Test
	public void confirmReceiptFromTheDetail() {
		long id = Shop.order(phone, 3);
		phone.server.setPaid(id);
		phone.start(new Intent(phone.current, OrderDetailActivity.class).putExtra("orderID", id));
		phone.until("the order to receive", () -> phone.shows("订单状态：待收货") && phone.shows("支付状态：已支付"));
		// On a paid order this button confirms receipt.
		phone.click(R.id.bt_opt);
		Shop.tapDialog(phone, "确定");
		phone.until("the trade done", () -> phone.current instanceof MyOrderTradingSuccActivity);
		assertEquals(2, order(id).get("status").getAsInt());
	}

	@Test
	public void receivedOrderIsRatedFromItsTab() {
		long id = Shop.order(phone, 3);
		phone.server.setPaid(id);
		orders(2);
		// the pager has loaded 待评价 beside it while it was empty
		phone.until("the order to receive", () -> Shop.ordersTab(phone, 2).contains(id + "") && Shop.ordersTab(phone, 3).contains("去逛逛"));
		Shop.tapInRow(phone, "" + id, R.id.order_bt_go);
		Shop.tapDialog(phone, "确定");
		phone.until("the trade done", () -> phone.current instanceof MyOrderTradingSuccActivity);
		// Finishing the success screen and going back returns to the order list.
		phone.current.finish();
		phone.back();
		phone.tap(Shop.find(phone.view(R.id.jx_tabs_indicator), "待评价"));
		// The tab must reload to show the order and no longer show the empty placeholder.
		phone.until("the order to rate, not covered", () -> Shop.ordersTab(phone, 3).contains(id + "") && !Shop.ordersTab(phone, 3).contains("去逛逛"));
		// the page slides in for up to 600 ms of the clock: a finger waits for it, as the tap's drawing shows it at rest
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		phone.tap(Shop.inRow(phone, "" + id, R.id.order_bt_go));
		phone.until("the rating screen", () -> phone.current instanceof RatingActivity && phone.shows("效果好(0)"));
		assertFalse(phone.view(R.id.gallery).isShown());
		// the one product's header
		assertEquals("[品牌名: 朗泉][商品名:布洛芬缓释胶囊]", ((TextView) phone.view(R.id.brand)).getText().toString());
		assertEquals("[规格: 0.3g*20粒]", ((TextView) phone.view(R.id.model)).getText().toString());
		// A tap at the bar's middle sets 3 of 5 stars.
		phone.tap(R.id.rating); // the middle of five stars
		assertEquals(3, (int) ((RatingBar) phone.view(R.id.rating)).getRating());
		phone.type(R.id.content, "见效快");
		phone.click(R.id.commit);
		phone.until("the rating done", () -> phone.current instanceof MyOrderEvaluationSuccActivity);
		// The table already holds three reviews, so the new one is at index 3.
		JsonObject review = phone.server.table("evaluations").get(3);
		assertEquals(3, review.get("productID").getAsInt());
		assertEquals(3, review.get("score").getAsInt());
		assertEquals("见效快", review.get("content").getAsString());
		assertEquals(3, order(id).get("status").getAsInt());
	}

	@Test
	public void buyAgainPutsTheGoodsBackInTheCart() {
		long id = Shop.order(phone, 3);
		// The order is cancelled by calling the API directly, so in tab 0 its row button buys
		// again.
		Shop.call(phone, "/order/shopping/orders/cancel", "\"orderID\":" + id);
		orders(0);
		Shop.tapInRow(phone, "" + id, R.id.order_bt_go);
		phone.until("the cart", () -> phone.current instanceof HomeActivity && phone.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒"));
		assertEquals(3, phone.server.table("cart").get(0).get("productID").getAsInt());
	}

	@Test
	public void goodsListAndLogisticsOfAShippedOrder() {
		// Products 1 and 3 make a multi-product order, which shows the goods-list row.
		long id = Shop.order(phone, 1, 3);
		phone.server.setPaid(id);
		phone.start(new Intent(phone.current, OrderDetailActivity.class).putExtra("orderID", id));
		phone.until("the order", () -> phone.shows("订单状态：待收货"));
		phone.tap(R.id.ll_multi_product);
		assertTrue(phone.current instanceof OrderDetailProductBillActivity);
		assertTrue(phone.shows("青禾 感冒灵颗粒 10g*9袋") && phone.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒"));
		phone.start(new Intent(phone.current, OrderDetailActivity.class).putExtra("orderID", id));
		phone.until("the order", () -> phone.shows("订单状态：待收货"));
		// On a shipped order this button opens tracking instead of cancelling.
		phone.click(R.id.bt_canl);
		phone.until("the tracking", () -> phone.current instanceof WuLiuDetailActivity && phone.shows("您的订单已发货"));
		// The tracking number is KD followed by the order id.
		assertTrue(phone.shows("KD" + id) && phone.shows("信息来源：标准快递")); // the order's own ship method
	}

	@Test
	public void aShippedOrderCanNoLongerBeCancelled() {
		long id = Shop.order(phone, 1);
		phone.start(new Intent(phone.current, OrderDetailActivity.class).putExtra("orderID", id));
		phone.until("the unpaid order", () -> phone.shows("订单状态：待支付"));
		// Paid on the server after the page loaded, so the page still offers cancelling. The
		// server refuses: status stays 1 and stock stays 119.
		phone.server.setPaid(id);
		phone.click(R.id.bt_canl);
		Shop.tapDialog(phone, "其他原因");
		phone.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不能取消"));
		assertEquals(1, order(id).get("status").getAsInt());
		assertEquals(119, stock(1));
	}
}
