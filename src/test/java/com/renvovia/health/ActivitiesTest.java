/*
 * Tests the web pages opened from the home screen that loggedInHome returns: an activity page, a
 * topic page and a good-selling page. cartAndProductLinks reads the page's HTML, follows its
 * second link to add a product to the cart and its first to open that product. On the way it
 * checks the fake server's cart row and the cart count shown.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.Phone;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.FindActivityDetailActivityForZhuanTi;
import com.renvovia.ui.FindNewsActivity;
import com.renvovia.ui.ProductDetailInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Activity and topic pages and the good-selling page: web views whose links add to the cart and open products. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	/**
	 * The phone of the running test, assigned by each test and stopped in tearDown.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	/** Loads the page of the screen's web view; taps its add-to-cart link, then its product link, which it returns. */
	private String cartAndProductLinks() {
		WebView web = phone.view(R.id.webview_scroll);
		List<String> links = new ArrayList<>();
		// Links are taken in page order from href attributes; the page needs at least two, the
		// first opening a product and the second adding it to the cart.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(phone.page(web));
		while (m.find()) links.add(m.group(1));
		phone.tapLink(web, links.get(1));
		phone.until("the product in the cart", () -> phone.server.table("cart").size() == 1);
		JsonObject line = phone.server.table("cart").get(0);
		// The cart line belongs to uid 1.
		assertEquals(1, line.get("uid").getAsInt());
		int product = line.get("productID").getAsInt();
		// The count shows 1 once the app has counted the new line.
		phone.until("the cart count", () -> "1".equals(((TextView) phone.view(R.id.shopping_count_text)).getText().toString()));
		phone.tapLink(web, links.get(0));
		phone.until("the product", () -> phone.current instanceof ProductDetailInfoActivity);
		assertEquals(product, phone.current.getIntent().getIntExtra("productId", 0));
		// Returned so a caller can tap the same product link again.
		return links.get(0);
	}

	@Test
	public void activityPageFromHomeBannerAddsToCartAndOpensProducts() {
		phone = loggedInHome();
		// the home banner of the seed ("2" = an activity page)
		JXActionUtil.category(phone.current, "2", phone.server.base() + "/h5/activity/1.html", "冬季感冒专场");
		// run(500) gives the page time to start before its web view is read.
		phone.run(500);
		cartAndProductLinks();
	}

	@Test
	public void topicAndGoodSellingPages() {
		phone = loggedInHome();
		JXActionUtil.startZhuanTiActivity(phone.current, phone.server.base() + "/h5/activity/3.html", "补充维生素");
		phone.until("the topic page", () -> phone.current instanceof FindActivityDetailActivityForZhuanTi);
		// The page is loaded, then the screen's own texts are checked.
		phone.page(phone.view(R.id.webview_scroll));
		assertTrue(phone.shows("关闭"));
		assertTrue(phone.shows("活动专题"));

		JXActionUtil.startFindNewsActivity(phone.current, phone.server.base() + "/h5/activity/2.html", "肠胃健康周");
		phone.until("the good-selling page", () -> phone.current instanceof FindNewsActivity);
		String product = cartAndProductLinks();
		// back on the page, the same product link opens the product again
		phone.current.finish();
		Activity news = phone.back();
		phone.tapLink(phone.view(R.id.webview_scroll), product);
		phone.until("the product again", () -> phone.current != news && phone.current instanceof ProductDetailInfoActivity);
	}
}
