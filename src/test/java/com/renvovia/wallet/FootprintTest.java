/*
 * Robolectric tests of footprints, the products a person has viewed. see() opens a product page
 * the way the router does and waits for its name, and clear() empties the footprint screen through
 * its confirm dialog. When logged in, each view lands in the server's footprints table. As a
 * guest, views go to the phone's RecordDB and the server table stays empty. Each test creates the
 * shared Phone field, and tearDown stops it.
 */
package com.renvovia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.db.RecordDB;
import com.renvovia.ui.FootRecordActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.ProductDetailInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Footprints: the products seen, from the server when logged in, from the phone's database when not; clearing them. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	/** Opens a product page as the app's router does, and waits for it to fill. */
	private void see(int productId, String name) {
		// ProductDetailInfoActivity reads the product id from the "productId" extra.
		phone.start(new Intent(Phone.app(), ProductDetailInfoActivity.class).putExtra("productId", productId));
		phone.until("the product page", () -> Wallet.text(phone, R.id.tv_product_detail).contains(name));
	}

	/** The person taps "clear" on the footprint screen and confirms. */
	private void clear() {
		// "清空" only opens a confirm dialog; the list empties after "确定" is tapped.
		Wallet.tap(phone, "清空");
		Wallet.tap(phone, "确定");
		phone.until("the empty list", () -> phone.view(R.id.footrecord_ll_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void loggedInFootprintsAreKeptByServerAndCleared() {
		phone = new Phone();
		phone.login();
		AppLauncher.startToHome(phone);
		HomeActivity home = (HomeActivity) phone.current;
		see(3, "布洛芬缓释胶囊");
		see(5, "川贝枇杷糖浆");
		// Two products viewed give two server rows.
		assertEquals(2, phone.server.table("footprints").size());
		// the product page lists the products seen before
		phone.until("the footprints on the product page", () -> phone.shows("布洛芬缓释胶囊"));
		// phone.current is put back on the home screen by hand because see() started pages on top
		// of it. Without this, the tab change and the text lookups would act on the last product
		// page.
		phone.current = home;
		home.setCurrentTab(3);
		phone.until("the count of two footprints", () -> Wallet.text(phone, R.id.my_foot).equals("浏览足迹   2"));
		phone.click(R.id.my_rl_foot);
		assertTrue(phone.current instanceof FootRecordActivity);
		phone.until("the footprints", () -> phone.shows("朗泉 布洛芬缓释胶囊 0.3g*20粒") && phone.shows("松屿堂 川贝枇杷糖浆 150ml"));
		// The day heading for footprints made today.
		assertTrue(phone.shows("今天"));
		FootRecordActivity list = (FootRecordActivity) phone.current;
		// The tapped row opens product 5, the product viewed last.
		phone.tap(R.id.foot_rl_item);
		phone.until("the footprint's product", () -> Wallet.text(phone, R.id.tv_product_detail).contains("川贝枇杷糖浆"));
		// phone.current is returned to the footprint list by hand before clear() looks for its
		// buttons.
		phone.current = list;
		clear();
		assertTrue(phone.server.table("footprints").isEmpty());
	}

	@Test
	public void guestFootprintsStayOnThePhone() {
		phone = AppLauncher.startToHome();
		see(3, "布洛芬缓释胶囊");
		assertTrue(phone.server.table("footprints").isEmpty());
		see(5, "川贝枇杷糖浆");
		phone.until("the earlier product on the product page", () -> phone.shows("布洛芬缓释胶囊"));
		// Viewing product 3 a second time adds no record, so three views leave two records.
		see(3, "布洛芬缓释胶囊");
		assertEquals(2, new RecordDB(Phone.app()).getAllRecord().size());
		phone.start(new Intent(Phone.app(), FootRecordActivity.class));
		phone.until("the footprints kept on the phone", () -> phone.shows("布洛芬缓释胶囊") && phone.shows("川贝枇杷糖浆"));
		clear();
		// Reopening the screen shows the empty view at once, so the clear reached the database,
		// not only the list on screen.
		phone.start(new Intent(Phone.app(), FootRecordActivity.class));
		assertEquals(View.VISIBLE, phone.view(R.id.footrecord_ll_empty).getVisibility());
	}
}
