package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;

import android.webkit.WebView;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.ShareActivity;
import com.renverex.FlipView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The headlines tab and a headline, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private void headlinesTab() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		phone.run(1500);
	}

	@Test
	public void tabShowsCategoriesFlipsSearchesAndFavourites() {
		headlinesTab();
		assertTrue(phone.shows("冬季如何预防感冒"));
		assertFalse(phone.shows("护胃的五个习惯"));
		FlipView flip = phone.view(R.id.flip_view);
		flip.flipTo(flip.getPageCount() - 1);
		phone.run(1500);
		// the last page asked the server for more; it had none, so an end page follows
		assertEquals(3, flip.getPageCount());

		tap(phone, R.id.flip_ll_titleview);
		tap(phone, R.id.flip_select_categoryID2);
		assertTrue(phone.shows("养生保健"));
		assertTrue(phone.shows("护胃的五个习惯"));
		assertFalse(phone.shows("冬季如何预防感冒"));

		tap(phone, R.id.flip_head_praise);
		assertNotNull(phone.server.table("headFavorites").stream().filter(f -> f.get("headID").getAsInt() == 3).findFirst().orElse(null));
		assertTrue(phone.shows("被收藏了1次"));

		tap(phone, R.id.flip_iv_serch);
		phone.type(R.id.flip_edit_serch, "发烧");
		tap(phone, R.id.flip_tv_cancel);
		assertTrue(phone.shows("发烧了该怎么办"));
		assertFalse(phone.shows("护胃的五个习惯"));
	}

	@Test
	public void headlineTakesCommentsPraiseFavouriteAndShare() {
		headlinesTab();
		tap(phone, R.id.flip_head_view);
		assertTrue(phone.current instanceof HealthHeadDetailActivity);
		assertTrue(phone.page((WebView) phone.current.findViewById(R.id.webview)).contains("冬季如何预防感冒：正文内容。"));

		send(phone, R.id.publish_comment_edit, "很有用的文章");
		assertEquals("很有用的文章", phone.server.table("comments").get(0).get("contents").getAsString());
		assertTrue(phone.shows("1楼"));

		tap(phone, R.id.comment_praise);
		assertEquals(1, phone.server.table("comments").get(0).get("favor").getAsInt());
		// the list comes back from the server after a comment: the praised one heads it as a hot comment
		send(phone, R.id.publish_comment_edit, "第二条");
		assertTrue(phone.shows("精彩评论"));
		assertEquals(2, phone.server.table("comments").size());
		assertTrue(phone.shows("很有用的文章"));

		tap(phone, R.id.health_head_love);
		assertEquals(1, phone.server.table("headFavorites").size());
		tap(phone, R.id.health_head_love);
		assertEquals(0, phone.server.table("headFavorites").size());

		tap(phone, R.id.health_head_share);
		assertTrue(phone.current instanceof ShareActivity);
	}
}
