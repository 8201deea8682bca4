/*
 * Robolectric tests that drive the home screen through the Phone harness, whose fake server tables
 * a test may edit before AppLauncher starts the app. Each test waits with p.until for the
 * asynchronous load, then checks view texts or the productId extra of the activity a tap started.
 * After a tap opens another screen, tests set p.current back to the home activity to keep working
 * on it. Every test assigns p itself, and tearDown stops it.
 */
package com.renvovia.catalog;

import static com.renvovia.catalog.Screens.tap;
import static com.renvovia.catalog.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.db.RecordDB;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.utils.CountDownTimerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the home page and the screens it opens (flash sale, phone-only prices, combos, a channel). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The phone of the running test, assigned by each test and stopped in tearDown.
	 */
	private Phone p;

	/**
	 * Runs after every test, failed or not, so the phone that test started is stopped before the
	 * next one begins.
	 */
	@After
	public void tearDown() {
		p.stop();
	}

	@Test
	public void homeShowsFlashSaleCountdownAndPagesGuessList() {
		// The Phone is built directly, not by startToHome(), so server rows can be changed before
		// the app first asks for them.
		p = new Phone();
		// The first flash-sale row gets the price 7.7, which ties the shown price below to this
		// row.
		p.server.table("flashSales").get(0).addProperty("price", 7.7);
		AppLauncher.startToHome(p);
		p.until("the flash sale's price", () -> "7.7".equals(text(p, R.id.home_spe_price)));
		assertEquals("7.7", text(p, R.id.home_spe_price));
		// the countdown service the page starts counts down from the server's time left (5 h)
		Intent timer = shadowOf(Phone.app()).getNextStartedService();
		// Robolectric only records started services, so the test builds the service from the
		// intent the page sent and delivers one start command to it.
		Robolectric.buildService(CountDownTimerService.class, timer).create().startCommand(0, 1);
		// From 5:00:00 left, once any time has passed the clock reads 4:59:xx, shown as "04" hours
		// and "59" minutes.
		p.until("the countdown", () -> "04".equals(text(p, R.id.time_hours_text)) && "59".equals(text(p, R.id.time_minute_text)));
		assertEquals("04", text(p, R.id.time_hours_text));
		assertEquals("59", text(p, R.id.time_minute_text));
		// guess-you-like: 10 of the 12 products on the shelf, the other 2 when scrolled to the end
		RecyclerView list = p.view(R.id.recyclerview);
		p.until("the guess list", () -> list.getAdapter() != null);
		// The size of the first page, read once so the later check can compare against it.
		int shown = list.getAdapter().getItemCount();
		// Scrolling to the last row and then reporting an idle scroll state makes the list ask for
		// its next page; p.run(300) lets the scroll take effect first.
		list.scrollToPosition(shown - 1);
		p.run(300);
		list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
		// The second page adds the 2 remaining products: 10 + 2 = 12.
		p.until("the next page of the guess list", () -> list.getAdapter().getItemCount() == shown + 2);
		assertEquals(shown + 2, list.getAdapter().getItemCount());
	}

	@Test
	public void guessListStartsWithTheKindOfWhatTheGuestSaw() {
		// startToHome() with no argument returns a phone already on the home screen with the
		// default server data.
		p = AppLauncher.startToHome();
		assertEquals("禾源维生素C片100mg*100片", firstGuess());
		// Opening product 9's page is what writes its footprint into RecordDB, which the next line
		// waits for.
		JXActionUtil.startProductDetailInfoActivity(p.current, 9);
		p.until("the guest's footprint", () -> new RecordDB(Phone.app()).getRecordState(9) != null);
		// the next start of the app sends the products seen on this phone
		p.launch();
		p.until("the home screen", () -> p.current instanceof HomeActivity);
		// After the relaunch the first guess differs, so the list's order follows the footprint
		// sent.
		assertEquals("禾源蒙脱石散3g*10袋", firstGuess());
	}

	/**
	 * Returns the name on the first product row of the guess list, or null if no visible row has
	 * one.
	 */
	private String firstGuess() {
		RecyclerView list = p.view(R.id.recyclerview);
		// Position 1 must be laid out, because its height is the scroll distance used next.
		p.until("the guess list", () -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(1) != null);
		// scrolled past the page's header to the first row of the list
		list.scrollBy(0, list.getLayoutManager().findViewByPosition(1).getHeight());
		p.run(300);
		// Rows without a like_prodcut_name view are skipped; the first child that has one is the
		// first product row.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.like_prodcut_name);
			if (name != null) {
				return name.getText().toString();
			}
		}
		return null;
	}

	@Test
	public void bannerAndPromotionsOpenWhatTheyLinkTo() {
		p = new Phone();
		// The banner click below is expected to open product 12, the number after the bar in this
		// link; position 2's title is checked later.
		p.server.table("promotions").get(0).addProperty("links", "1|12");
		p.server.table("promotions").get(1).addProperty("place", "none");
		p.server.table("positions").get(2).addProperty("title", "今日推荐");
		AppLauncher.startToHome(p);
		// The home activity is kept so the test can return to it after the banner opens another
		// screen.
		Activity home = p.current;
		// The banner pager is the first child of the root view of the fragment in
		// fragment_cycle_viewpager_content.
		ViewPager pager = (ViewPager) ((ViewGroup) ((FragmentActivity) p.current).getSupportFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
		// Children need a width before their left edges can be compared with the pager's scroll
		// offset.
		p.until("the banner", () -> pager.getChildCount() > 0 && pager.getChildAt(0).getWidth() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The child whose left edge equals the pager's scroll offset is the page on screen;
			// only that one is clicked.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		p.until("the banner's product", () -> p.current != home);
		assertEquals(12, p.current.getIntent().getIntExtra("productId", 0));
		// the recommended promotions, under the title of their position: the first links to product 7
		p.current = home;
		assertTrue(p.shows("今日推荐"));
		p.<ViewGroup>view(R.id.elephant_recommended_list_container).getChildAt(0).performClick();
		p.until("the promotion's product", () -> p.current != home);
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		assertEquals(7, p.current.getIntent().getIntExtra("productId", 0));
	}

	@Test
	public void flashSaleListOpensProduct() {
		p = AppLauncher.startToHome();
		// home_goto_shopping opens the flash-sale list.
		p.click(R.id.home_goto_shopping);
		p.until("the flash sale list", () -> p.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒") && p.shows("8.3折"));
		assertTrue(p.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒"));
		assertTrue(p.shows("8.3折"));
		assertFalse(p.texts().contains("1")); // no on-shelf flag shown as a selling point
		// Tapping the price 9.90 opens its row's product, which is product 3.
		tap(p, "9.90");
		assertEquals(3, p.current.getIntent().getIntExtra("productId", 0));
	}

	@Test
	public void phoneOnlyPricesAndCombos() {
		p = AppLauncher.startToHome();
		Activity home = p.current;
		p.click(R.id.home_phone_linear);
		p.until("the phone-only prices", () -> p.shows("禾源 维生素C片 100mg*100片"));
		assertTrue(p.shows("禾源 维生素C片 100mg*100片"));
		// d12_itemh is the first phone-only item; it opens product 8.
		p.tap(R.id.d12_itemh);
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		assertEquals(8, p.current.getIntent().getIntExtra("productId", 0));
		p.current = home;
		// home_package_linear opens the combos, whose d12_item opens product 101.
		p.click(R.id.home_package_linear);
		p.until("the combos", () -> p.shows("感冒灵颗粒+布洛芬缓释胶囊") && p.shows("省11.9元"));
		assertTrue(p.shows("感冒灵颗粒+布洛芬缓释胶囊"));
		assertTrue(p.shows("省11.9元"));
		p.tap(R.id.d12_item);
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		assertEquals(101, p.current.getIntent().getIntExtra("productId", 0));
	}

	@Test
	public void channelPageShowsSubChannelProducts() {
		p = AppLauncher.startToHome();
		GridView channels = p.view(R.id.category_gridview);
		p.until("the channels", () -> channels.getAdapter() != null);
		// The adapter's view for position 1, the second channel, is built and clicked directly
		// rather than found on screen.
		channels.getAdapter().getView(1, null, channels).performClick();
		// The condition also requires that home is no longer current, so texts still on the home
		// screen cannot satisfy it.
		p.until("the channel page", () -> !(p.current instanceof HomeActivity) && p.shows("肠胃用药") && p.shows("松屿堂 健胃消食片 0.8g*32片"));
		assertTrue(p.shows("肠胃用药"));
		assertTrue(p.shows("松屿堂 健胃消食片 0.8g*32片"));
		tap(p, "松屿堂 健胃消食片 0.8g*32片");
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		assertEquals(8, p.current.getIntent().getIntExtra("productId", 0));
	}
}
