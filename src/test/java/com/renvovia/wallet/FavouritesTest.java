/*
 * Robolectric tests of the favourites screen. Each test first runs favourites(), which seeds two
 * kept products on the Phone's server and opens MyCollectionActivity. The test then works each row
 * through menu() and checks both the screen and the server's tables. The Phone that favourites()
 * creates is the state the helpers share, so every test must call favourites() first, and tearDown
 * stops that Phone. Product 3 can be carried into the cart, while product 6 is refused as a
 * prescription drug.
 */
package com.renvovia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.bean.ShareBean;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyCollectionActivity;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.ui.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Favourites: the list, removing one, putting one in the cart, sharing one (CollectionDialog). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * The full names exactly as the rows show them. Row lookups compare the trimmed text for
	 * equality, so any change in spacing or unit text breaks every step that uses them. IBUPROFEN
	 * is product 3 and AMOXICILLIN is product 6.
	 */
	private static final String IBUPROFEN = "朗泉 布洛芬缓释胶囊 0.3g*20粒", AMOXICILLIN = "朗泉 阿莫西林胶囊 0.25g*24粒";
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	/** The seed user keeps products 3 and 6 (a prescription drug), then opens the favourites from the mine tab. */
	private void favourites() {
		phone = new Phone();
		phone.login();
		// Kept straight on the server before the app starts, so the mine tab's first load already
		// counts two.
		Wallet.call(phone, "/product/favorite/addFavoriteList", "\"productIds\":[3,6]");
		AppLauncher.startToHome(phone);
		((HomeActivity) phone.current).setCurrentTab(3);
		// An exact match, so the label's three spaces of padding matter.
		phone.until("the count of two favourites", () -> Wallet.text(phone, R.id.my_fav).equals("我的收藏   2"));
		phone.click(R.id.my_rl_fav);
		assertTrue(phone.current instanceof MyCollectionActivity);
		phone.until("the favourites", () -> phone.shows(IBUPROFEN) && phone.shows(AMOXICILLIN));
	}

	/**
	 * Taps the row's menu button, found from the row's text, then taps the item by its text.
	 * Wallet.tap looks in the latest showing dialog before the screen.
	 */
	private void menu(String row, String item) {
		phone.tap(Wallet.inRow(phone, row, R.id.collection_iv_btn));
		Wallet.tap(phone, item);
	}

	private boolean inCart(int productID) {
		// Reads the server's cart table, not the cart screen, so the check does not depend on the
		// cart tab having loaded.
		return phone.server.table("cart").stream().anyMatch(l -> l.get("productID").getAsInt() == productID);
	}

	@Test
	public void listRemoveAddToCartShare() {
		favourites();
		assertTrue(phone.shows("¥ 11.90"));
		// The kept date is today's, formatted in the default time zone, because the favourites
		// were added moments earlier in this test.
		assertTrue(phone.shows("收藏于: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		menu(AMOXICILLIN, "取消收藏");
		phone.until("the removal", () -> !phone.shows(AMOXICILLIN));
		// Removing one of the two leaves one row on the server.
		assertEquals(1, phone.server.table("favorites").size());
		menu(IBUPROFEN, "分享");
		assertTrue(phone.current instanceof ShareActivity);
		// The share screen receives its ShareBean as the serialized "shareBean" extra, and the URL
		// in it is built from the server base and product 3's id.
		ShareBean share = (ShareBean) phone.current.getIntent().getSerializableExtra("shareBean");
		assertEquals(phone.server.base() + "/h5/share/product/3.html", share.getTargetUrl());
		// Cancelling the share sheet and going back returns to the list, so the next menu() call
		// can find the row again.
		Wallet.tap(phone, "取消");
		phone.back();
		menu(IBUPROFEN, "加入购物车");
		phone.until("the cart tab", () -> phone.current instanceof HomeActivity);
		assertTrue(inCart(3));
		phone.until("the product in the cart", () -> phone.shows("布洛芬缓释胶囊"));
	}

	@Test
	public void prescriptionDrugStaysOutOfCartAndLastRemovalShowsEmpty() {
		favourites();
		menu(AMOXICILLIN, "加入购物车");
		assertEquals("处方药不能直接加入购物车", Wallet.toast());
		// The toast alone is not enough; the server's cart must also lack product 6.
		assertTrue(!inCart(6));
		menu(AMOXICILLIN, "取消收藏");
		phone.until("the removal", () -> !phone.shows(AMOXICILLIN));
		menu(IBUPROFEN, "取消收藏");
		// Removing the last favourite must bring up the empty view, not just leave an empty list.
		phone.until("the empty list", () -> phone.view(R.id.collection_ll_empty).getVisibility() == View.VISIBLE);
		assertTrue(phone.server.table("favorites").isEmpty());
		// kept again on its product page: back on the favourites, the list shows it
		JXActionUtil.startProductDetailInfoActivity(phone.current, 3);
		phone.until("the product page", () -> phone.current instanceof ProductDetailInfoActivity && phone.shows("加入购物车"));
		// Keeping the product again on its page writes to the server; the wait polls the table
		// until the row appears.
		phone.tap(R.id.ll_collect);
		phone.until("the product kept", () -> phone.server.table("favorites").size() == 1);
		// The product page is finished and back is pressed to return to the favourites screen. The
		// test expects that screen to show the product kept again and to hide its empty view.
		phone.current.finish();
		phone.back();
		phone.until("the favourite shown again", () -> phone.shows(IBUPROFEN));
		assertEquals(View.GONE, phone.view(R.id.collection_ll_empty).getVisibility());
	}
}
