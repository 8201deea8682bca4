/*
 * Exercises the headlines tab of the home screen and a single headline's detail screen after
 * login. Every test first calls headlinesTab, which assigns phone, switches to the FIND tab and
 * waits for the first headline. The tests then tap, type and flip, and check both the screen and
 * the server's headFavorites and comments tables. tearDown stops the same phone.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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

	/**
	 * Must run first in every test, since it is the only place phone is assigned.
	 */
	private void headlinesTab() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		phone.until("the headlines", () -> phone.shows("冬季如何预防感冒"));
	}

	@Test
	public void tabShowsCategoriesFlipsSearchesAndFavourites() {
		headlinesTab();
		assertTrue(phone.shows("冬季如何预防感冒"));
		assertFalse(phone.shows("护胃的五个习惯"));
		FlipView flip = phone.view(R.id.flip_view);
		// Flipping to the last page makes the app ask for more headlines. The server has none, so
		// the count grows by exactly one end page, and run(500) lets it settle before the total of
		// 3 is checked.
		int pages = flip.getPageCount();
		flip.flipTo(pages - 1);
		// the last page asked the server for more; it had none, so an end page follows
		phone.until("the end page", () -> flip.getPageCount() > pages);
		phone.run(500);
		assertEquals(3, flip.getPageCount());

		tap(phone, R.id.flip_ll_titleview);
		// Category 6 swaps the list to activities: the title changes and the first headline leaves
		// the screen.
		tap(phone, R.id.flip_select_categoryID6);
		phone.until("the activities", () -> phone.shows("冬季感冒专场"));
		assertEquals("精彩活动", phone.<TextView>view(R.id.flip_tv_title).getText().toString());
		assertFalse(phone.shows("冬季如何预防感冒"));

		tap(phone, R.id.flip_ll_titleview);
		tap(phone, R.id.flip_select_categoryID2);
		phone.until("the headlines of 养生保健", () -> phone.shows("护胃的五个习惯"));
		assertTrue(phone.shows("养生保健"));
		assertTrue(phone.shows("护胃的五个习惯"));
		assertFalse(phone.shows("冬季如何预防感冒"));

		tap(phone, R.id.flip_head_praise);
		// Praising on a page of 养生保健 stores a favourite for headline 3. The visible count is then
		// updated from the server.
		phone.until("headline 3 saved", () -> phone.server.table("headFavorites").stream().anyMatch(f -> f.get("headID").getAsInt() == 3));
		phone.until("the count shown", () -> phone.shows("被收藏了1次"));

		// Once text is typed, the cancel item acts as the search button.
		tap(phone, R.id.flip_iv_serch);
		phone.type(R.id.flip_edit_serch, "发烧");
		tap(phone, R.id.flip_tv_cancel);
		phone.until("the search's headline", () -> phone.shows("发烧了该怎么办"));
		assertFalse(phone.shows("护胃的五个习惯"));
	}

	@Test
	public void searchesAfterABackspace() {
		headlinesTab();
		tap(phone, R.id.flip_iv_serch);
		phone.type(R.id.flip_edit_serch, "发烧了");
		EditText box = phone.view(R.id.flip_edit_serch);
		// Deletes the last character by editing the Editable directly. The button must still read
		// 确定, and the shorter word 发烧 still finds the headline.
		box.getText().delete(box.length() - 1, box.length());
		assertEquals("确定", phone.<TextView>view(R.id.flip_tv_cancel).getText().toString());
		phone.tap(R.id.flip_tv_cancel);
		phone.until("the search's headline", () -> phone.shows("发烧了该怎么办"));
		assertFalse(phone.shows("冬季如何预防感冒"));
	}

	@Test
	public void headlineTakesCommentsPraiseFavouriteAndShare() {
		headlinesTab();
		HomeActivity home = (HomeActivity) phone.current;
		FlipView flip = phone.view(R.id.flip_view);
		phone.tap(withText(flip, "冬季如何预防感冒"));
		// Both conditions are needed: the activity type alone would also match a different
		// headline.
		phone.until("the headline", () -> phone.current instanceof HealthHeadDetailActivity && phone.current.getIntent().getIntExtra("headId", 0) == 1);
		assertTrue(phone.page((WebView) phone.current.findViewById(R.id.webview)).contains("冬季如何预防感冒：正文内容。"));

		phone.until("the comments loaded", () -> phone.shows("暂无评论"));
		// send types into the box and posts. The stored contents field is compared to the typed
		// text.
		send(phone, R.id.publish_comment_edit, "很有用的文章");
		phone.until("the comment posted", () -> !phone.server.table("comments").isEmpty());
		assertEquals("很有用的文章", phone.server.table("comments").get(0).get("contents").getAsString());
		phone.until("the comment shown", () -> phone.shows("1楼"));
		// oldest first, then the same again on a slow network (the server held back): the screen is drawn
		// and the comment box is tapped before the comments come back
		phone.tap(first(phone, R.id.asc_sort_text));
		phone.settle();
		// Both taps happen while the server object is locked, so the screen must take input while
		// its comment request is still pending. The 1楼 wait afterwards shows the list still
		// arrives once the lock is released.
		synchronized (phone.server) {
			phone.tap(first(phone, R.id.asc_sort_text));
			phone.tap(R.id.publish_comment_edit);
		}
		phone.until("the comment shown again", () -> phone.shows("1楼"));

		tap(phone, R.id.comment_praise);
		// The favor field of the stored comment counts praises.
		phone.until("the praise", () -> phone.server.table("comments").get(0).get("favor").getAsInt() == 1);
		// the list comes back from the server after a comment: the praised one heads it as a hot comment
		send(phone, R.id.publish_comment_edit, "第二条");
		phone.until("the hot comment", () -> phone.shows("精彩评论"));
		assertEquals(2, phone.server.table("comments").size());
		assertTrue(phone.shows("很有用的文章"));

		tap(phone, R.id.health_head_love);
		// Saved state is read from both the server table and the title bar's right item tag, 1
		// when saved and 0 when not; the second tap toggles it back.
		phone.until("the headline saved", () -> phone.server.table("headFavorites").size() == 1 && Integer.valueOf(1).equals(bar(phone).mRightTv0.getTag()));
		tap(phone, R.id.health_head_love);
		phone.until("the headline unsaved", () -> phone.server.table("headFavorites").isEmpty() && Integer.valueOf(0).equals(bar(phone).mRightTv0.getTag()));

		tap(phone, R.id.health_head_share);
		phone.until("the share screen", () -> phone.current instanceof ShareActivity);

		// on the next page, headline 2's comments button opens headline 2 at its comments
		phone.current = home;
		flip.flipTo(1);
		phone.run(300);
		// The comments button is found in the same row as headline 2's title, through the title's
		// parent view.
		phone.tap(((View) withText(flip, "发烧了该怎么办").getParent()).findViewById(R.id.flip_head_comments));
		phone.until("headline 2 at its comments", () -> phone.current instanceof HealthHeadDetailActivity
				&& phone.current.getIntent().getIntExtra("headId", 0) == 2 && phone.current.getIntent().getBooleanExtra("isPostEnd", false));
	}
}
