/*
 * Tests the search screen opened from home: hot words from the server, hints while typing, the
 * history SearchHistoryDB keeps, and the also-bought pager. Before each new search, tests set
 * p.current back to the home activity, so every search starts from the same screen.
 */
package com.renvovia.catalog;

import static com.renvovia.catalog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.db.SearchHistoryDB;
import com.renvovia.ui.ProductListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: search from the home page: hot words, hints, history in the local database, also-bought. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private Phone p;

	@After
	public void tearDown() {
		p.stop();
	}

	@Test
	public void hintLeadsToResultsAndIsKeptInHistory() {
		p = new Phone();
		// The first hot keyword's name is set so the check below can find it.
		p.server.table("hotKeywords").get(0).addProperty("chineseName", "止咳");
		AppLauncher.startToHome(p);
		Activity home = p.current;
		p.click(R.id.search_btn);
		p.until("the hot words", () -> p.shows("止咳"));
		assertTrue(p.shows("止咳"));
		// Typing part of a word brings up hints, and tapping one runs the search at once.
		p.type(R.id.et_search_text, "布洛");
		p.until("the hints", () -> Screens.find(p.current.getWindow().getDecorView(), "布洛芬缓释胶囊") != null);
		tap(p, "布洛芬缓释胶囊");
		assertTrue(p.current instanceof ProductListActivity);
		p.until("the results", () -> p.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒"));
		assertTrue(p.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒"));
		// the next search shows the history and what others bought with it
		p.current = home;
		p.click(R.id.search_btn);
		p.until("what others bought", () -> p.shows("对乙酰氨基酚片"));
		assertTrue(p.shows("布洛芬缓释胶囊"));
		assertTrue(p.shows("大家都在购买"));
		assertTrue(p.shows("对乙酰氨基酚片"));
		tap(p, "胃药"); // a hot word finds its products
		p.until("the hot word's products", () -> p.shows("朗泉 奥美拉唑肠溶胶囊 20mg*14粒"));
	}

	@Test
	public void searchingAgainKeepsOneEntryAndClearingEmptiesHistory() {
		p = AppLauncher.startToHome();
		Activity home = p.current;
		// The third search repeats the first word, so 3 searches leave 2 entries, with 感冒 the
		// last.
		for (String word : new String[]{"感冒", "维生素", "感冒"}) {
			p.current = home;
			p.click(R.id.search_btn);
			p.type(R.id.et_search_text, word);
			p.click(R.id.tv_search);
		}
		SearchHistoryDB db = new SearchHistoryDB(Phone.app());
		assertEquals(2, db.getAllSearchHistory().size());
		assertEquals("感冒", db.getLastKeyWordName());
		p.current = home;
		p.click(R.id.search_btn);
		p.type(R.id.et_search_text, "感");
		p.until("the hints", () -> p.view(R.id.lv_key_word).isShown());
		// btn_clear hides the hint list again.
		p.tap(R.id.btn_clear);
		assertFalse(p.view(R.id.lv_key_word).isShown());
		// The pager's adapter shows that the part below the search box has loaded before the
		// history is cleared.
		p.until("what others bought", () -> p.<ViewPager>view(R.id.recommend_viewpager).getAdapter() != null);
		p.tap(R.id.tv_clear_history);
		// Clearing empties the database and the tag list and also hides the also-bought title.
		assertTrue(db.getAllSearchHistory().isEmpty());
		assertNull(Screens.find(p.view(R.id.tlv_user_search), "维生素"));
		assertFalse(p.shows("大家都在购买"));
	}
}
