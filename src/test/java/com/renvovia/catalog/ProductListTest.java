/*
 * Tests the result list reached from the category page or from a search typed on the home screen.
 * Each test waits for the asynchronous load, then compares Screens.results, the product ids in
 * list order, against the order the seeded server data gives. Sort and filter taps send a new
 * request, so every check first waits for the exact new order.
 */
package com.renvovia.catalog;

import static com.renvovia.catalog.Screens.results;
import static com.renvovia.catalog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.view.QuickReturnListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 2 (category to list) and the rules of the result list: sorting, the filter, paging. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
	/**
	 * The phone of the running test, assigned by each test and stopped in tearDown.
	 */
	private Phone p;

	@After
	public void tearDown() {
		p.stop();
	}

	/** Searches a word from the home page, as a person does, and lands on the results. */
	private void search(String word) {
		p.click(R.id.search_btn);
		p.type(R.id.et_search_text, word);
		p.click(R.id.tv_search);
		assertTrue(p.current instanceof ProductListActivity);
		// Callers rely on at least one row being loaded when this returns.
		p.until("the results", () -> !results(p).isEmpty());
	}

	@Test
	public void categoryChildOpensItsProducts() {
		p = AppLauncher.startToHome();
		p.click(R.id.category_btn);
		p.until("the categories", () -> p.shows("退烧药"));
		assertTrue(p.shows("退烧药"));
		tap(p, "肠胃消化");
		p.until("the children of the category", () -> p.shows("胃部不适"));
		assertTrue(p.shows("胃部不适"));
		tap(p, "胃药");
		// 胃药 is a child of 肠胃消化; in the seed, products 8 then 7 belong to it.
		p.until("the category's products", () -> results(p).equals(Arrays.asList(8, 7)));
		assertEquals(Arrays.asList(8, 7), results(p));
	}

	@Test
	public void sortsByPriceBothWaysAndBySales() {
		p = AppLauncher.startToHome();
		search("发烧");
		// The first price tap gives one order and the second tap reverses it exactly: 4, 3, 1, 2
		// becomes 2, 1, 3, 4.
		p.tap(R.id.ll_price);
		p.until("the results", () -> results(p).equals(Arrays.asList(4, 3, 1, 2)));
		assertEquals(Arrays.asList(4, 3, 1, 2), results(p));
		p.click(R.id.ll_price);
		p.until("the results", () -> results(p).equals(Arrays.asList(2, 1, 3, 4)));
		assertEquals(Arrays.asList(2, 1, 3, 4), results(p));
		// The sales order is separate from the price direction chosen before.
		p.tap(R.id.ll_sales);
		p.until("the results", () -> results(p).equals(Arrays.asList(3, 1, 2, 4)));
		assertEquals(Arrays.asList(3, 1, 2, 4), results(p));
	}

	@Test
	public void filtersByBrandPromotionAndPrice() {
		p = AppLauncher.startToHome();
		search("发烧");
		p.tap(R.id.ll_screen);
		// The filter panel is the fragment in screen_brand_and_price; its view is kept and reused
		// for the second round.
		View panel = ((FragmentActivity) p.current).getSupportFragmentManager().findFragmentById(R.id.screen_brand_and_price).getView();
		p.until("the brands", () -> Screens.find(panel, "朗泉") != null);
		tap(p, panel, "朗泉");
		// The chosen brand takes effect only on confirm, leaving products 3 and 4.
		panel.findViewById(R.id.btn_confirm).performClick();
		p.until("the results", () -> results(p).equals(Arrays.asList(3, 4)));
		assertEquals(Arrays.asList(3, 4), results(p));
		// a price range on top of the brand; a promotion chosen and unchosen again
		p.click(R.id.ll_screen);
		// Tapping 满减 twice chooses and then unchooses it, so it adds no condition and only the
		// price range narrows 3, 4 down to 3.
		tap(p, panel, "满减");
		tap(p, panel, "满减");
		Screens.type(panel, R.id.et_begin_price, "10");
		Screens.type(panel, R.id.et_end_price, "20");
		panel.findViewById(R.id.btn_confirm).performClick();
		p.until("the results", () -> results(p).equals(Arrays.asList(3)));
		assertEquals(Arrays.asList(3), results(p));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		p = new Phone();
		JsonObject base = p.server.table("products").get(2);
		// Adds 22 copies of row 2 with new ids from 1000 and zero sales, each matching the search.
		for (int k = 0; k < 22; k++) {
			JsonObject copy = base.deepCopy();
			copy.addProperty("productID", 1000 + k);
			copy.addProperty("sellCount", 0);
			p.server.table("products").add(copy);
		}
		AppLauncher.startToHome(p);
		search("布洛芬");
		// The first page holds 20 rows, so the 23 matches (one seeded plus 22 copies) need a
		// second page of 3.
		assertEquals(20, results(p).size());
		AbsListView list = p.<QuickReturnListView>view(R.id.quick_return_lv).getAbsListView();
		list.setSelection(list.getCount() - 1);
		p.run(300);
		((AbsListView.OnScrollListener) p.current).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		p.until("the next page", () -> results(p).size() == 23);
		assertEquals(23, results(p).size());
		// The next page is appended, so product 3 is still first.
		assertEquals(3, (int) results(p).get(0));
	}
}
