/*
 * Checks the server-side rules that the headline and tip screens depend on: a comment takes at
 * most one praise per person, and refused or blank comments are never posted. Each test logs in,
 * reaches the find tab and opens the first headline through firstHeadline. Toasts are checked
 * through toast, and ShadowToast is reset before a toast is expected whose text may already have
 * been shown. Favour counts and posted comments are read straight from the server's comments
 * table.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.Phone;
import com.renvovia.db.DBUtil;
import com.renvovia.ui.HealthArticleDetailActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyDiscoverLisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the headline and tip jobs rest on: one praise per comment, refused comments. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	/**
	 * Assumes the phone is already on the find tab; phone.page waits on the web view so the detail
	 * screen is loaded before commenting.
	 */
	private void firstHeadline() {
		phone.until("the headlines", () -> phone.shows("冬季如何预防感冒"));
		tap(phone, R.id.flip_head_view);
		phone.page(phone.view(R.id.webview));
	}

	/** Waits until the latest toast says this. */
	private void toast(String text) {
		// Only the latest toast counts, so an older identical toast satisfies this unless
		// ShadowToast is reset first.
		phone.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reads the praise count of the first comment on the server; it assumes at least one comment
	 * exists.
	 */
	private int favor() {
		return phone.server.table("comments").get(0).get("favor").getAsInt();
	}

	@Test
	public void aCommentTakesOnePraisePerPerson() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		firstHeadline();
		send(phone, R.id.publish_comment_edit, "写得好");
		tap(phone, R.id.comment_praise);
		toast("点赞+1");
		assertEquals(1, favor());
		phone.run(1000); // a later tap (quick double taps are dropped)
		// Without the reset, the wait could match a stale toast instead of the refusal.
		ShadowToast.reset();
		tap(phone, R.id.comment_praise);
		toast("您已赞过");
		assertEquals(1, favor());

		// after a new install the phone remembers no praise; the server still refuses a second one
		phone.current.finish();
		phone.back();
		// Deleting the local database makes the app forget the earlier praise, so the refusal and
		// the unchanged favor of 1 must come from the server.
		Phone.app().deleteDatabase(DBUtil.DB_NAME);
		firstHeadline();
		tap(phone, R.id.health_head_reply); // to the comments
		ShadowToast.reset();
		tap(phone, R.id.comment_praise);
		toast("您已赞过");
		assertEquals(1, favor());
	}

	@Test
	public void refusedCommentsAreNotPosted() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		firstHeadline();
		// 40036: the server's reason in a dialog, the text kept for editing
		send(phone, R.id.publish_comment_edit, "加微信买药");
		phone.until("the server's reason", () -> ShadowDialog.getLatestDialog() != null
				&& withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "评论含有不当内容，请修改后再发表") != null);
		// The refused text stays in the box so that it can be edited.
		assertEquals("加微信买药", ((EditText) phone.view(R.id.publish_comment_edit)).getText().toString());
		ShadowToast.reset();
		// A blank comment gets only a toast and is not posted.
		send(phone, R.id.publish_comment_edit, "   ");
		toast("评论失败");

		// 10001 on a tip: 发表失败
		phone.start(new Intent(phone.current, MyDiscoverLisActivity.class));
		tap(phone, R.id.empty_tv_gofresh);
		ListView list = ((PullToRefreshListView) phone.view(R.id.health_article_listview)).getRefreshableView();
		// The first tip row comes after the list's header views.
		int row = list.getHeaderViewsCount();
		phone.until("the tips", () -> list.getChildCount() > row);
		list.performItemClick(list.getChildAt(row), row, 0);
		phone.until("the tip", () -> phone.current instanceof HealthArticleDetailActivity);
		ShadowToast.reset();
		send(phone, R.id.publish_comment_edit, "   ");
		toast("发表失败");
		// No comment of either kind was stored, so both refusals on the headline and the blank tip
		// comment left the server unchanged.
		assertTrue(phone.server.table("comments").isEmpty());
	}
}
