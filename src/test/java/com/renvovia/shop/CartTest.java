/*
 * Drives the shopping cart through the Shop helper, for a guest and for a logged-in user, checking
 * on-screen totals and labels against the server's cart, favorites and orders tables and the guest
 * cart's local database. The tall-screen qualifier lays out more list rows at once for the helpers
 * to find. Each test assigns phone, and tearDown hands it to Shop.end.
 */
package com.renvovia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.ui.ProductDetailInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart: as a guest (the local database priced by the server), logged in, add-on items, exchange offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CartTest {
	private Phone phone;

	@After
	public void tearDown() {
		Shop.end(phone);
	}

	private List<JsonObject> cart() {
		// Server-side cart rows of the logged-in user; a guest's changes never appear here.
		return phone.server.table("cart");
	}

	@Test
	public void guestCartChangesLocallyAndJoinsTheUserCartAtLogin() {
		phone = AppLauncher.startToHome();
		Shop.addFromProduct(phone, 1);
		Shop.addFromProduct(phone, 7);
		Shop.openCart(phone);
		// Products 1 and 7 total 38.3. One more 奥美拉唑 gives 61.8, so it costs 23.5 and 感冒灵 costs
		// 14.8. Unticking 感冒灵 leaves 2 × 23.5 = 47.0 over two pieces.
		phone.until("the guest cart", () -> phone.shows("合计：￥38.3"));
		Shop.tapInRow(phone, "奥美拉唑", R.id.add);
		phone.until("two of them", () -> phone.shows("合计：￥61.8"));
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.prd_id);
		phone.until("the unticked line left out", () -> phone.shows("合计：￥47.0") && phone.shows("去结算(2)"));
		Shop.editCart(phone);
		Shop.tapInRow(phone, "奥美拉唑", R.id.prd_id);
		phone.click(R.id.delete_selected_prd_from_cart);
		// Deletion is checked in the local database first, then in the list.
		phone.until("the line deleted", () -> new ShoppingCart_NoLoginDB(phone.current).getAllProduct().size() == 1);
		phone.until("the cart without it", () -> Shop.all(phone, R.id.prd_id).size() == 1);
		assertTrue(cart().isEmpty());

		phone.login();
		phone.until("the guest cart joined", () -> cart().size() == 1);
		assertEquals(1, cart().get(0).get("productID").getAsInt());
		// Unticking sets selected to 1 in the logged-in test below, so the 1 here carries the
		// guest's untick of product 1 across the login.
		assertEquals(1, cart().get(0).get("selected").getAsInt());
	}

	@Test
	public void loggedInCartKeepsQuantitySelectionAndMovesToFavourites() {
		phone = AppLauncher.startToHome();
		phone.login();
		Shop.addFromProduct(phone, 1);
		Shop.addFromProduct(phone, 1);
		// Two adds of the same product merge into one row of quantity 2.
		assertEquals(2, cart().get(0).get("quantity").getAsInt());
		Shop.openCart(phone);
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.add);
		// 3 × 14.8 = 44.4.
		phone.until("three on the server", () -> cart().get(0).get("quantity").getAsInt() == 3 && phone.shows("合计：￥44.4"));
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.prd_id);
		phone.until("unticked on the server", () -> cart().get(0).get("selected").getAsInt() == 1 && phone.shows("去结算(0)"));
		Shop.editCart(phone);
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.prd_id);
		phone.click(R.id.move_selected_prd_to_fav);
		phone.until("the cart empty", () -> phone.shows("购物车是空的"));
		assertTrue(cart().isEmpty());
		assertEquals(1, phone.server.table("favorites").get(0).get("productID").getAsInt());
	}

	@Test
	public void addOnItemsReachThePromotionThreshold() {
		phone = AppLauncher.startToHome();
		phone.login();
		Shop.addFromProduct(phone, 1);
		Shop.addFromProduct(phone, 1);
		Shop.openCart(phone);
		// Two of product 1 are 29.6, so 20.4 short of 50.
		phone.until("the gap to the threshold", () -> phone.shows("您还差20.4元满50元"));
		phone.tap(Shop.all(phone, R.id.ll_huodongmingcheng).get(0));
		phone.until("the add-on items", () -> phone.shows("布洛芬缓释胶囊 0.3g*20粒"));
		phone.tap(R.id.rb1);
		// rb1 and rb0 filter the add-on items by price band.
		phone.until("the items of 20-40", () -> phone.shows("川贝枇杷糖浆") && !phone.shows("布洛芬缓释胶囊 0.3g*20粒"));
		phone.tap(R.id.rb0);
		phone.until("the items of 0-20", () -> phone.shows("布洛芬缓释胶囊 0.3g*20粒"));
		Shop.tapInRow(phone, "布洛芬", R.id.prd_id);
		Shop.tapInRow(phone, "布洛芬", R.id.add);
		assertTrue(phone.shows("还差：￥0") && phone.view(R.id.need).getHeight() > 0);
		// Two of 布洛芬 at 11.9 each make 23.8, enough to close the gap.
		assertTrue(phone.shows("合计：￥23.8")); // two at the app price
		// the next rule is counted in pieces: 6 of the promotion's items, and no amount
		JsonObject next = phone.server.table("cartActivities").get(0).getAsJsonArray("rules").get(1).getAsJsonObject();
		next.addProperty("amount", 0);
		next.addProperty("quantity", 6);
		phone.tap(R.id.coudan_ok);
		// 29.6 + 23.8 = 53.4, less the 5 off, gives 48.4.
		phone.until("the promotion reached", () -> phone.shows("优惠：￥5") && phone.shows("合计：￥48.4"));
		phone.tap(Shop.all(phone, R.id.ll_huodongmingcheng).get(0));
		phone.until("the add-on items again", () -> phone.shows("价格：￥11.90"));
		Shop.tapInRow(phone, "价格：￥11.90", R.id.prd_id);
		// The gap is now shown in pieces rather than money.
		assertTrue(phone.shows("还差：1.0件"));
		// pulled down while the network is down, the add-on list lets go
		List<View> lists = Shop.all(phone, R.id.pull_refresh_list);
		// The last pull-to-refresh list is the add-on list on top of the cart's own.
		PullToRefreshListView addOns = (PullToRefreshListView) lists.get(lists.size() - 1);
		phone.server.stop();
		long t = SystemClock.uptimeMillis();
		// A down, ten moves of 30 px and an up make a 300 px drag that starts a refresh. With the
		// server stopped, the list must still leave its refreshing state.
		addOns.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int k = 1; k <= 10; k++) addOns.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, 10 + k * 30, 0));
		addOns.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 310, 0));
		phone.until("the pull-down let go", () -> !addOns.isRefreshing());
		// Row 1 is the add-on line: product 3, quantity 2, tied to activity 1.
		JsonObject added = cart().get(1);
		assertEquals(3, added.get("productID").getAsInt());
		assertEquals(2, added.get("quantity").getAsInt());
		assertEquals(1, added.get("parentActivityID").getAsInt());
	}

	@Test
	public void exchangeOfferAddsItsItemAtTheOfferPrice() {
		phone = AppLauncher.startToHome();
		phone.login();
		Shop.addFromProduct(phone, 7);
		Shop.addFromProduct(phone, 7);
		Shop.openCart(phone);
		// Two of product 7 are 47.0, over the 30 threshold.
		phone.until("the offer reached", () -> phone.shows("您已满30元，可换购1件商品"));
		Shop.all(phone, R.id.huodong_bt_left).get(0).performClick();
		phone.until("the offers", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.huangou_list) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView offers = d.findViewById(R.id.huangou_list);
		assertEquals("青禾 碳酸钙D3片 600mg*60片", offers.getAdapter().getItem(0));
		offers.performItemClick(offers, 0, 0);
		// 47.0 plus the offer item at 9.9 gives 56.9; the item's row has cartProductType 3.
		phone.until("the exchange item in the cart", () -> phone.shows("重新换购") && phone.shows("合计：￥56.9"));
		assertEquals(3, cart().get(1).get("cartProductType").getAsInt());
		assertEquals(12, cart().get(1).get("productID").getAsInt());
		// below the threshold the offer lapses: its item is neither charged nor ordered
		Shop.tapInRow(phone, "奥美拉唑", R.id.prd_id);
		// With 奥美拉唑 unticked the cart is below 30, and the total of 0 shows the exchange item is
		// not charged on its own.
		phone.until("the offer lapsed", () -> phone.shows("您还差30元满30元") && phone.shows("合计：￥0"));
		Shop.tapInRow(phone, "奥美拉唑", R.id.prd_id);
		phone.until("the offer back", () -> phone.shows("合计：￥56.9"));
		long id = Shop.order(phone);
		JsonObject item = phone.server.table("orders").get(0).getAsJsonArray("ordersProducts").get(1).getAsJsonObject();
		assertEquals(id, phone.server.table("orders").get(0).get("orderID").getAsLong());
		assertEquals(12, item.get("productID").getAsInt());
		assertEquals("9.9", item.get("tradePrice").getAsString());
	}

	@Test
	public void guestCartTakesTheBestRuleReached() {
		phone = AppLauncher.startToHome();
		Shop.addFromProduct(phone, 2);
		Shop.addFromProduct(phone, 5);
		Shop.openCart(phone);
		// Products 2 and 5 total 47.5, so 2.5 short of 50.
		phone.until("below the first rule", () -> phone.shows("您还差2.5元满50元") && phone.shows("合计：￥47.5"));
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.add);
		// One more of product 2 makes 74.0, less 5, giving 69.0, so product 2 costs 26.5.
		phone.until("the 50 rule", () -> phone.shows("优惠：￥5") && phone.shows("合计：￥69.0"));
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.add);
		// 100.5 less 12 only gives 88.5: the best rule reached applies, not both.
		phone.until("the 100 rule, not both", () -> phone.shows("优惠：￥12") && phone.shows("合计：￥88.5"));
		// The row's detail area opens its product, checked by productId 2.
		phone.tap(Shop.all(phone, R.id.rl_prd_detail).get(0));
		phone.until("the row's product", () -> phone.current instanceof ProductDetailInfoActivity);
		assertEquals(2, phone.current.getIntent().getIntExtra("productId", 0));
	}

	@Test
	public void moreThanTheStockIsRefused() {
		phone = AppLauncher.startToHome();
		phone.login();
		Shop.addFromProduct(phone, 1);
		// Stock is lowered on the server after the add, so the cart's add to 2 is refused.
		phone.server.table("products").get(0).addProperty("stock", 1);
		Shop.openCart(phone);
		Shop.tapInRow(phone, "感冒灵颗粒", R.id.add);
		// String.valueOf turns a missing toast into "null" instead of throwing.
		phone.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("库存不足"));
		assertEquals(1, cart().get(0).get("quantity").getAsInt());
		// 29.6 would be two pieces at 14.8.
		assertFalse(phone.shows("合计：￥29.6"));
	}
}
