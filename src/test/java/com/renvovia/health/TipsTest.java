/*
 * Tests tips (健康说): the list, a tip's detail with its comments and praise, and publishing a tip
 * with a picture. tips logs in, opens my discover and follows its empty-state link to the tips
 * list. From there the tests tap rows, send comments, and feed a gallery result straight into the
 * activity. Results are checked on screen and in the server's comments and tips tables.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.Phone;
import com.renvovia.ui.HealthArticleActivity;
import com.renvovia.ui.HealthArticleDetailActivity;
import com.renvovia.ui.MyDiscoverLisActivity;
import com.renvovia.ui.PublishHealthArticleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Tips (健康说): the list, a tip with its comments and praise, publishing one with a photo. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	/** Mine → my discover (nothing saved yet) → its "说用药" link. */
	private void tips() {
		phone = loggedInHome();
		phone.start(new Intent(phone.current, MyDiscoverLisActivity.class));
		tap(phone, R.id.empty_tv_gofresh);
		assertTrue(phone.current instanceof HealthArticleActivity);
	}

	@Test
	public void listOpensATipThatTakesCommentsAndPraise() {
		tips();
		phone.until("the tips", () -> phone.shows("多喝水，多休息，感冒好得快。"));
		// The other tip is not in the first list shown.
		assertFalse(phone.shows("饭后不要立刻躺下。"));
		ListView list = ((PullToRefreshListView) phone.view(R.id.health_article_listview)).getRefreshableView();
		// The first tip row comes after the list's header views.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, 0);
		phone.until("the tip", () -> phone.current instanceof HealthArticleDetailActivity && phone.shows("暂无评论"));

		send(phone, R.id.publish_comment_edit, "记住了");
		phone.until("the comment posted", () -> !phone.server.table("comments").isEmpty());
		JsonObject c = phone.server.table("comments").get(0);
		// A tip's comment is stored with kind "tips" and targetID 1, the first tip.
		assertEquals("tips", c.get("kind").getAsString());
		assertEquals(1, c.get("targetID").getAsInt());
		phone.until("the comment shown", () -> phone.shows("记住了"));
		tap(phone, R.id.comment_praise);
		// The wait reads the fetched object c again, so it relies on the server updating that same
		// object in place.
		phone.until("the praise", () -> c.get("favor").getAsInt() == 1);
		// oldest first, then the same again on a slow network (the server held back): the screen is drawn
		// and the tip is tapped before the comments come back
		phone.tap(first(phone, R.id.asc_sort_text));
		phone.settle();
		// Holding the server's monitor keeps the replies back until both taps, the second sort and
		// the tip's own text, have landed.
		synchronized (phone.server) {
			phone.tap(first(phone, R.id.asc_sort_text));
			phone.tap(withText(phone.view(R.id.health_article_detail_listview), "多喝水，多休息，感冒好得快。"));
		}
		phone.until("the comment shown again", () -> phone.shows("记住了"));
	}

	@Test
	public void publishesATipWithAPhoto() throws Exception {
		tips();
		bar(phone).mRightTv2.performClick();
		phone.until("the publish screen", () -> phone.current instanceof PublishHealthArticleActivity);
		phone.type(R.id.publish_edit, "睡前不要喝浓茶");
		tap(phone, R.id.select_picture);
		dialogButton(phone, "从相册选择");
		// the gallery (a device) hands back a picture
		File png = new File(phone.current.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Writes a real 20 by 30 PNG, so the screen has an image to decode.
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The request intent matches a gallery pick, and the result carries the file's Uri as its
		// data, as a gallery would return it.
		shadowOf(phone.current).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		phone.until("the picture taken", () -> phone.shows("更改图片"));

		// The title bar's mRightTv1 publishes, and the screen finishes once the server has the
		// tip.
		bar(phone).mRightTv1.performClick();
		phone.until("the tip to be published", () -> phone.current.isFinishing());
		JsonObject tip = phone.server.table("tips").get(0);
		assertEquals("睡前不要喝浓茶", tip.get("contents").getAsString());
		assertEquals(1, tip.get("uid").getAsInt());
		// The picture is stored under an upload path on the server, which shows it was uploaded
		// with the tip.
		assertTrue(tip.get("picture").getAsString().contains("/img/upload_"));
		// Hands the publish result back to the list, which must then show the new tip.
		phone.backWithResult();
		phone.until("the new tip listed", () -> phone.shows("睡前不要喝浓茶"));
	}
}
