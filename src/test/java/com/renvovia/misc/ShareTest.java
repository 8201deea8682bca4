/*
 * Opens the share sheet filled as a headline page would fill it, and checks the points a share
 * earns on the phone's local server. The static UMSocialService.SHARE_STATUS decides how a share
 * ends: tests set it to 200 for a share that is done, and tearDown puts it back to -101 so the
 * next test starts with a share that is not done. score reads the first user row's points straight
 * from the server table.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;
import com.renvovia.bean.ShareBean;
import com.renvovia.ui.ShareActivity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share job: the share sheet of an article, and the points a share earns. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private Phone phone;

	@After
	public void tearDown() {
		UMSocialService.SHARE_STATUS = -101;
		phone.stop();
	}

	/** Opens the share sheet with what a headline's page puts in it, and taps WeChat. */
	private Activity shareHeadline() {
		ShareBean bean = new ShareBean();
		bean.setTargetUrl(phone.server.base() + "/h5/headline/1.html");
		bean.setShareTitle("冬季如何预防感冒");
		bean.setShareContent("我发现了一个不错的文章，赶快来看看吧！");
		bean.setSources(1);
		bean.setUrl_image(phone.server.base() + "/img/h1_S.png");
		Activity sheet = phone.start(new Intent(Phone.app(), ShareActivity.class).putExtra("shareBean", bean));
		assertTrue(phone.shows("聊天好友"));
		phone.tap(R.id.weixin_friend_btn);
		// The sheet finishes once the WeChat share returns, whatever its status.
		phone.until("the share sent", sheet::isFinishing);
		return sheet;
	}

	private int score() {
		return phone.server.table("users").get(0).get("score").getAsInt();
	}

	@Test
	public void shareEarnsPointsOnceADay() {
		phone = Misc.home(0);
		int before = score();
		int toasts = ShadowToast.shownToastCount();
		UMSocialService.SHARE_STATUS = 200;
		shareHeadline();
		// Counting toasts tells the two answers apart: the first share's answer is toast number
		// toasts + 1, the second's toasts + 2.
		phone.until("the points task answered", () -> ShadowToast.shownToastCount() == toasts + 1);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The first share of the day adds 5 points; the second is still answered with a toast but
		// leaves the score at before + 5.
		assertEquals(before + 5, score());
		shareHeadline();
		phone.until("the second task answered", () -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals(before + 5, score());
	}

	@Test
	public void shareNotDoneEarnsNothing() {
		phone = Misc.home(0);
		int before = score();
		shareHeadline();
		phone.run(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(before, score());
		// Without a finished share, no task request reaches the server, so taskLog stays empty.
		assertTrue(phone.server.table("taskLog").isEmpty());
	}

	@Test
	public void aboutPageSharesTheAppWithoutPoints() {
		phone = Misc.home(3);
		int before = score();
		phone.click(R.id.header_set);
		phone.click(R.id.st_about_me_rl);
		UMSocialService.SHARE_STATUS = 200;
		phone.click(R.id.qq_btn);
		// The QQ share on the about page toasts success at once but counts as no points task.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before, score());
	}
}
