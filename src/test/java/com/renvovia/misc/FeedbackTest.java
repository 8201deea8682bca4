/*
 * Exercises the feedback form and the user's own feedback list against the phone's local server.
 * The form test fills in the form, submits it, closes the thanks dialog and reads the stored row
 * back. The paging test seeds three entries through send, which posts straight to the server
 * handler, and then pulls the list down to load older pages. The validation test submits a guest's
 * form step by step to see each refusal in turn. Each test builds its own Phone, and tearDown
 * stops it.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.lorbeza.domain.FeedBackTemplate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.AppLauncher;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.ui.FeedbackActivity;
import com.renvovia.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The feedback job: send a new one, read one's own list. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private void send(String text) {
		JXSession s = JXSession.getInstance();
		// Posts with the session's uid and token so the entry lands in that user's list. The text
		// is pasted into the JSON unescaped, so it must hold no quote or backslash.
		phone.server.handle("/health/feedBack/addFeedBackByApp", "{\"uid\":" + s.getUid() + ",\"accessToken\":\"" + s.getAccessToken()
				+ "\",\"typeID\":1,\"contents\":\"" + text + "\",\"contact\":\"13800138000\"}");
	}

	@Test
	public void sentFeedbackIsInOnesOwnList() {
		phone = Misc.home(3);
		phone.click(R.id.feedback);
		Activity form = phone.current;
		assertTrue(form instanceof FeedbackActivity);
		phone.until("the form", () -> phone.shows("提交"));
		phone.click(R.id.type2);
		phone.type(R.id.content, "希望增加夜间模式");
		phone.type(R.id.contact, "13800138000");
		phone.click(R.id.commit);
		phone.until("the thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View thanks = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Misc.find(thanks, "反馈已提交").isShown());
		// Closing the thanks dialog also finishes the form, which the next line checks.
		phone.tap(thanks.findViewById(R.id.confirm_iv_delete)); // its close mark
		assertTrue(form.isFinishing());
		JsonObject kept = phone.server.table("feedbacks").get(0);
		// The form's second type button is saved as typeID 2, and the list later labels it 功能意见.
		assertEquals(2, kept.get("typeID").getAsInt());
		assertEquals("13800138000", kept.get("contact").getAsString());

		phone.back();
		phone.click(R.id.feedback);
		phone.until("the list", () -> phone.shows("希望增加夜间模式"));
		assertTrue(phone.shows("类型: 功能意见"));
	}

	@Test
	public void olderFeedbackComesOnTopWhenPulled() {
		phone = Misc.home(3);
		send("一");
		send("二");
		send("三");
		phone.click(R.id.feedback);
		phone.until("the list", () -> phone.shows("三"));
		// The first page holds only the two newest entries, with the older of them on top; 一
		// appears only after a pull.
		assertEquals(List.of("二", "三"), messages());
		PullToRefreshListView pull = phone.view(R.id.pull_refresh_list);
		pullDown(pull);
		phone.until("the older page", () -> phone.shows("一"));
		assertEquals(List.of("一", "二", "三"), messages());
		pullDown(pull);
		// After the older page has brought 一, the server has nothing older left, so the next pull
		// toasts 没有更多 and leaves the list as it was.
		phone.until("the end", () -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("一", "二", "三"), messages());
	}

	/** A finger pulls the list down from its top and lets go. */
	private void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// The gesture starts 20 px down, moves in 10 px steps from 30 to 620 (60 moves) and lifts
		// at 620, a 600 px drag. run(20) then lets the refresh begin.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 30; y <= 620; y += 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 620, 0));
		phone.run(20);
	}

	/** The feedback texts of the list, top to bottom. */
	private List<String> messages() {
		ListView list = ((PullToRefreshListView) phone.view(R.id.pull_refresh_list)).getRefreshableView();
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only FeedBackTemplate items are counted, so any other kind of adapter item does not
			// disturb the order being compared.
			if (list.getAdapter().getItem(i) instanceof FeedBackTemplate) {
				l.add(((FeedBackTemplate) list.getAdapter().getItem(i)).getContents());
			}
		}
		return l;
	}

	@Test
	public void feedbackNeedsTypeTextAndValidContact() {
		phone = AppLauncher.startToHome(); // a guest: the form is offered without a login
		((HomeActivity) phone.current).setCurrentTab(3);
		phone.until("the mine tab", () -> phone.current.findViewById(R.id.feedback) != null);
		phone.click(R.id.feedback);
		phone.until("the form", () -> phone.shows("提交"));
		phone.click(R.id.commit);
		// The checks run in the order type, then content, then contact, and each submit reports
		// only the first rule broken.
		assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
		phone.click(R.id.type1);
		phone.click(R.id.commit);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		phone.type(R.id.content, "送货慢");
		phone.type(R.id.contact, "mail at home");
		phone.click(R.id.commit);
		assertEquals("请填写正确的手机号码或邮箱地址", ShadowToast.getTextOfLatestToast());
		phone.type(R.id.contact, "a@b.cn");
		phone.click(R.id.commit);
		phone.until("sent", () -> phone.server.table("feedbacks").size() == 1);
	}
}
