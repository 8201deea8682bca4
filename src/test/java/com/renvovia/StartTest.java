/*
 * Runs the app from launch to the home screen through the Phone helper. Each test edits Phone's
 * server tables before the screens load, so what the screens show can be traced to those rows.
 * Each test creates its own Phone and stores it in the field so that tearDown can stop it. A test
 * that swaps phones stops the old one first.
 */
package com.renvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: from the launcher to the home screen, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Every test must assign this first, because tearDown calls stop on it without a null check.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	@Test
	public void firstRunShowsGuideThenHomeFilledFromServer() {
		phone = new Phone();
		// the channels of the home page come from the server's state
		phone.server.table("channels").get(0).addProperty("chineseName", "测试频道");
		AppLauncher.startToHome(phone);
		assertTrue(phone.current instanceof HomeActivity);
		phone.until("a channel of the server", () -> phone.shows("测试频道"));
	}

	@Test
	public void laterRunGoesThroughSplash() {
		phone = AppLauncher.startToHome();
		// The first phone is stopped before the second is created, so only one launch is live. The
		// second launch is not a first run, so it opens on the splash rather than the guide.
		phone.stop();
		phone = new Phone();
		phone.launch();
		// run(0) is called before the splash assertion, and until afterwards waits for the splash
		// to hand over to the home screen.
		phone.run(0);
		assertEquals(SplashActivity.class, phone.current.getClass());
		phone.until("the home screen after the splash", () -> phone.current instanceof HomeActivity);
	}

	@Test
	public void tabsShowTheirContentAgainAfterEachOther() {
		phone = new Phone();
		phone.login();
		// The cart is filled after login so the request carries the session's access token. The
		// cart tab can then show a checkout count of one.
		phone.server.handle("/cart/shopping/cart/adds", "{\"uid\":1,\"accessToken\":\"" + JXSession.getInstance().getAccessToken()
				+ "\",\"cartProducts\":[{\"productID\":1,\"quantity\":1,\"selected\":0}]}");
		AppLauncher.startToHome(phone);
		TabHost tabs = ((HomeActivity) phone.current).mTabHost;
		String[] content = {"感冒发烧", "冬季如何预防感冒", "去结算(1)", "小明"};
		for (int round = 0; round < 2; round++) {
			for (int tab = 1; tab < 4; tab++) {
				// Each of tabs 1 to 3 is followed by a return to tab 0, and the whole pass runs
				// twice. So every tab must redraw its content after being left and revisited.
				// content is indexed by tab number.
				for (int i : new int[] {tab, 0}) {
					tabs.setCurrentTab(i);
					phone.until("tab " + i + " shows " + content[i], () -> phone.shows(content[i]));
				}
			}
		}
	}
}
