/*
 * Tests the my-discover screen's two tabs, saved headlines and my comments. discover() seeds the
 * fake server by posting straight to its handlers with the session's access token, then opens the
 * screen and waits for the delete buttons, so the lists already hold the posts. Each test opens an
 * item and comes back, deletes the first row, then deletes the rest through the title bar and a
 * confirm dialog, checking the server tables after each step.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;
import com.renvovia.ui.HealthArticleDetailActivity;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.MyDiscoverLisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My discover: saved headlines and my comments, opened, deleted one by one and all at once. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	/**
	 * The phone of the running test, assigned in discover() and stopped in tearDown.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private String post(String path, String text) {
		// Wraps the fields in a JSON body with uid 1 and the session's current access token and
		// returns the reply of the fake server's handler for the path; it must run after the
		// login.
		return phone.server.handle(path, "{\"uid\":1,\"accessToken\":\"" + com.renvovia.JXSession.getInstance().getAccessToken() + "\"," + text + "}");
	}

	/** Logged in, the user saves headlines 1 and 2 and comments on headline 2 and tip 1, then opens my discover from Mine. */
	private void discover() {
		phone = loggedInHome();
		post("/health/headLines/addOrDeleteFavorite", "\"headID\":1,\"types\":\"addFavorite\"");
		post("/health/headLines/addOrDeleteFavorite", "\"headID\":2,\"types\":\"addFavorite\"");
		post("/health/headLines/addHeadLinesComment", "\"headID\":2,\"contents\":\"头条评论\"");
		post("/health/tips/addComment", "\"tipsID\":1,\"contents\":\"健康说评论\"");
		phone.start(new Intent(phone.current, MyDiscoverLisActivity.class));
		// The first delete button appears once the list has rows.
		await(phone, R.id.mycollection_iv_del);
	}

	@Test
	public void savedHeadlinesDeleteOneThenAll() {
		discover();
		assertTrue(phone.shows("冬季如何预防感冒"));
		assertTrue(phone.shows("发烧了该怎么办"));
		// a finger on a saved headline opens it
		phone.tap(withText(phone.current.getWindow().getDecorView(), "冬季如何预防感冒"));
		phone.until("the headline", () -> phone.current instanceof HealthHeadDetailActivity);
		assertTrue(phone.page(phone.view(R.id.webview)).contains("冬季如何预防感冒：正文内容。"));
		phone.until("its comments", () -> phone.shows("暂无评论"));
		phone.current.finish();
		phone.back();
		// The first row is the one for 发烧了该怎么办, so deleting it leaves 冬季如何预防感冒.
		first(phone, R.id.mycollection_iv_del).performClick();
		phone.until("one deleted", () -> phone.server.table("headFavorites").size() == 1);
		phone.until("the deleted one gone, the other kept", () -> !phone.shows("发烧了该怎么办：") && phone.shows("冬季如何预防感冒"));
		// The title bar's second right text asks to delete all, and 确定 confirms it in the dialog.
		bar(phone).mRightTv2.performClick();
		dialogButton(phone, "确定");
		phone.until("all deleted", () -> phone.server.table("headFavorites").isEmpty());
		phone.until("the empty page", () -> phone.shows("去看头条"));
	}

	@Test
	public void myCommentsOpenDeleteOneThenAll() {
		discover();
		((MyDiscoverLisActivity) phone.current).pager.setCurrentItem(1);
		await(phone, R.id.mycomment_iv_del);
		phone.until("both comments", () -> phone.shows("头条评论") && phone.shows("健康说评论"));
		assertTrue(phone.shows("头条评论"));
		assertTrue(phone.shows("健康说评论"));
		// the newest first: the tip's comment opens the tip
		phone.tap(withText(phone.current.getWindow().getDecorView(), "健康说评论"));
		phone.until("the tip", () -> phone.current instanceof HealthArticleDetailActivity && phone.shows("多喝水，多休息，感冒好得快。"));
		phone.current.finish();
		phone.back();

		// The first row is the tip's comment, the later post, so the comment left is of kind head.
		first(phone, R.id.mycomment_iv_del).performClick();
		phone.until("one deleted", () -> phone.server.table("comments").size() == 1);
		assertEquals("head", phone.server.table("comments").get(0).get("kind").getAsString());
		phone.until("the deleted one gone, the other kept", () -> !phone.shows("健康说评论") && phone.shows("头条评论"));
		bar(phone).mRightTv2.performClick();
		dialogButton(phone, "确定");
		phone.until("all deleted", () -> phone.server.table("comments").isEmpty());
	}
}
