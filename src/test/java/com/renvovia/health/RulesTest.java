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

	private void firstHeadline() {
		tap(phone, R.id.flip_head_view);
		phone.page(phone.view(R.id.webview));
	}

	private int favor() {
		return phone.server.table("comments").get(0).get("favor").getAsInt();
	}

	@Test
	public void aCommentTakesOnePraisePerPerson() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		phone.run(1500);
		firstHeadline();
		send(phone, R.id.publish_comment_edit, "写得好");
		tap(phone, R.id.comment_praise);
		assertEquals(1, favor());
		phone.run(1000); // a later tap (quick double taps are dropped)
		tap(phone, R.id.comment_praise);
		assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favor());

		// after a new install the phone remembers no praise; the server still refuses a second one
		phone.current.finish();
		phone.back();
		Phone.app().deleteDatabase(DBUtil.DB_NAME);
		firstHeadline();
		tap(phone, R.id.health_head_reply); // to the comments
		tap(phone, R.id.comment_praise);
		assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favor());
	}

	@Test
	public void refusedCommentsAreNotPosted() {
		phone = loggedInHome();
		((HomeActivity) phone.current).mTabHost.setCurrentTab(HomeActivity.FIND);
		phone.run(1500);
		firstHeadline();
		// 40036: the server's reason in a dialog, the text kept for editing
		send(phone, R.id.publish_comment_edit, "加微信买药");
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "评论含有不当内容，请修改后再发表"));
		assertEquals("加微信买药", ((EditText) phone.view(R.id.publish_comment_edit)).getText().toString());
		send(phone, R.id.publish_comment_edit, "   ");
		assertEquals("评论失败", ShadowToast.getTextOfLatestToast());

		// 10001 on a tip: 发表失败
		phone.start(new Intent(phone.current, MyDiscoverLisActivity.class));
		phone.run(1500);
		tap(phone, R.id.empty_tv_gofresh);
		ListView list = ((PullToRefreshListView) phone.view(R.id.health_article_listview)).getRefreshableView();
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, 0);
		phone.run(1500);
		send(phone, R.id.publish_comment_edit, "   ");
		assertEquals("发表失败", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.server.table("comments").isEmpty());
	}
}
