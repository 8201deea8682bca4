/*
 * Tests the message centre, the messages of a type, the message settings, and push messages turned
 * into notifications. centre logs in, opens the centre and waits for its unread badges; tapRow
 * then opens rows and waits for the screen each row leads to. Push payloads are JSON with a
 * section and a nodeId. They are fed either straight to the intent service through message or
 * through the broadcast receiver through receive. The notification manager's shadow then shows
 * whether a notification exists, what it opens and whether it sounds. The settings screen's
 * toggles and mute hours decide both of those outcomes.
 */
package com.renvovia.health;

import static com.renvovia.health.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.getui.GeTuiIntentService;
import com.getui.GeTuiReceiver;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renvovia.Phone;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MessageCenterActivity;
import com.renvovia.ui.MessageDetailActivity;
import com.renvovia.ui.MessageSetActivity;
import com.renvovia.ui.MyDiscoverLisActivity;
import com.renvovia.ui.MyIntegralActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** The message centre, messages of a type, message settings, and push messages as notifications (on a phone tall enough for all message types). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MessagesTest {
	/**
	 * Set by centre; tearDown assumes every test calls it first.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private void centre() {
		phone = loggedInHome();
		JXActionUtil.startMessageCenter(phone.current);
		// Waiting for a badge keeps the assertions from running against a list that is still
		// empty.
		phone.until("the message centre", () -> phone.current instanceof MessageCenterActivity && !badges(phone).isEmpty());
	}

	/** The unread badges shown, row by row. */
	static List<String> badges(Phone phone) {
		// Only tv_num views that are shown count, in tree order, so a row whose badge is hidden
		// drops out of the list instead of adding a zero; after the system messages are read,
		// three badges become two.
		return shown(phone.current.getWindow().getDecorView(), R.id.tv_num, new ArrayList<>()).stream()
				.map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
	}

	/** Taps a row once the list shows it; waits until the screen it opens is on top. */
	private void tapRow(int id, int row, Class<?> opens) {
		// The row is a child index of the laid-out list, so it counts visible rows. The wait
		// matters because getChildAt returns null for a row that is not drawn yet.
		ListView list = phone.view(id);
		phone.until("row " + row, () -> list.getChildCount() > row);
		list.performItemClick(list.getChildAt(row), row, row);
		phone.until(opens.getSimpleName(), () -> opens.isInstance(phone.current));
	}

	@Test
	public void centreShowsUnreadCountsAndOpensMessagesAndWhatTheyPointTo() {
		centre();
		assertTrue(phone.shows("优惠促销"));
		assertTrue(phone.shows("您购物车中的商品降价了"));
		// One badge for each row with unread messages, in row order.
		assertEquals(List.of("1", "2", "1"), badges(phone));

		// Row 1 is the system messages, whose server rows carry typeID 2.
		tapRow(R.id.lv_message_center, 1, MessageDetailActivity.class);
		phone.until("the system messages", () -> phone.shows("欢迎使用"));
		assertTrue(phone.shows("系统通知"));
		// Opening a type marks its messages read on the server, so no typeID 2 row may keep read
		// at 0.
		phone.until("the system messages read", () -> phone.server.table("messages").stream().noneMatch(m -> m.get("typeID").getAsInt() == 2 && m.get("read").getAsInt() == 0));
		// newest first: the points message opens my points, the other one my discover
		tapRow(R.id.lv_info_promotions, 0, MyIntegralActivity.class);
		// Each screen that was opened is finished and then left with back, three times in all: my
		// points, my discover, and the message detail.
		phone.current.finish();
		phone.back();
		tapRow(R.id.lv_info_promotions, 1, MyDiscoverLisActivity.class);
		phone.current.finish();
		phone.back();
		phone.current.finish();
		phone.back();
		assertTrue(phone.current instanceof MessageCenterActivity);
		phone.until("the badges without system messages", () -> badges(phone).size() == 2);
		assertEquals(List.of("1", "1"), badges(phone));
	}

	@Test
	public void settingsChooseThePushesShownAndClearMessages() {
		centre();
		// The title bar's mRightTv2 opens the message settings.
		bar(phone).mRightTv2.performClick();
		phone.until("the message settings", () -> phone.current instanceof MessageSetActivity);
		assertTrue(phone.shows("促销活动"));
		// Turns promotion pushes off; the promotion push sent later must then show no
		// notification.
		phone.tap(R.id.tb_promotion);
		tap(phone, R.id.btn_clear_message);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm_message).performClick();
		phone.until("the messages cleared", () -> phone.server.table("messages").isEmpty());
		phone.until("the clearing told", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The back key goes through onKeyDown so that the settings screen sets its result;
		// backWithResult hands that result to the centre, which then shows its empty view.
		phone.current.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		phone.backWithResult();
		phone.until("the centre emptied", () -> phone.view(R.id.empty_message_view).isShown());
		assertEquals(0, phone.<ListView>view(R.id.lv_message_center).getCount());

		// the push service hands the app a promotion (turned off) and a headline
		GeTuiIntentService push = Robolectric.setupService(GeTuiIntentService.class);
		// Section 1_101 is the promotion type that was turned off, so no notification follows.
		push.onReceiveMessageData(Phone.app(), message("{\"section\":\"1_101\",\"nodeId\":\"1\",\"content\":\"优惠来了\"}"));
		NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		// Section 5_501 with nodeId 2 must give one notification that opens headline 2's detail
		// screen. Later pushes are read through the same id 1.
		push.onReceiveMessageData(Phone.app(), message("{\"section\":\"5_501\",\"nodeId\":\"2\",\"content\":\"新头条\"}"));
		assertEquals(1, shadowOf(nm).size());
		Intent open = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		phone.start(open);
		assertTrue(phone.current instanceof HealthHeadDetailActivity);
		assertTrue(phone.page(phone.view(R.id.webview)).contains("发烧了该怎么办"));
		// a notice with no activity to open leads home; a shipping notice with a short section keeps its waybill
		push.onReceiveMessageData(Phone.app(), message("{\"section\":\"5_503\",\"nodeId\":\"\",\"content\":\"新活动\"}"));
		assertEquals(HomeActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
		// Section "3" has no underscore; the part of nodeId after its underscore, KD9, must arrive
		// as the logisticsNum extra.
		Notification shipped = receive("{\"section\":\"3\",\"nodeId\":\"1_KD9\",\"content\":\"已发货\"}");
		assertEquals("KD9", shadowOf(shipped.contentIntent).getSavedIntent().getStringExtra("logisticsNum"));
	}

	/** Sets the mute hours on the settings screen: from this hour to that one. */
	private void muteHours(int from, int to) {
		tap(phone, R.id.rl_set_mute_time);
		// The list positions are taken as hours, which the test bears out by finding now + ":00"
		// on screen. performItemClick gets a null view, so the list's listener must use only the
		// position.
		View pop = shadowOf(Phone.app()).getLatestPopupWindow().getContentView();
		((ListView) pop.findViewById(R.id.lv_start)).performItemClick(null, from, from);
		((ListView) pop.findViewById(R.id.lv_stop)).performItemClick(null, to, to);
		pop.findViewById(R.id.btn_comfirm).performClick();
		// Gives the popup time to close and the settings to show the new hours.
		phone.run(300);
	}

	/** Hands the push receiver a pass-through message; returns the notification it shows. */
	private Notification receive(String json) {
		// Builds the extras the receiver reads: the GET_MSG_DATA command and the JSON bytes under
		// "payload". This path goes through the receiver, whereas message goes straight to the
		// intent service.
		Bundle b = new Bundle();
		b.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
		b.putByteArray("payload", json.getBytes());
		new GeTuiReceiver().onReceive(Phone.app(), new Intent().putExtras(b));
		// Notification id 1 is read, so the caller always gets the latest push.
		return shadowOf((NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void pushesRingOnlyOutsideTheMuteHours() {
		centre();
		bar(phone).mRightTv2.performClick();
		phone.until("the message settings", () -> phone.current instanceof MessageSetActivity);
		// the hour must not turn during the test: in an hour's last minute, wait for the next one
		while (Calendar.getInstance().get(Calendar.MINUTE) == 59) phone.run(1000);
		int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The window is the current hour; at 23 the modulo wraps the end to 0.
		muteHours(now, (now + 1) % 24);
		assertTrue(phone.shows(now + ":00"));
		Notification n = receive("{\"section\":\"2_201\",\"nodeId\":\"\",\"content\":\"积分到账\"}");
		// Inside the mute hours the sound bit of defaults must be clear.
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
		// Moving the window one hour ahead puts now outside it, so the same push must now set
		// DEFAULT_SOUND.
		muteHours((now + 1) % 24, (now + 2) % 24);
		n = receive("{\"section\":\"2_201\",\"nodeId\":\"\",\"content\":\"积分到账\"}");
		assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
		// Section 2_201 opens my points.
		phone.start(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(phone.current instanceof MyIntegralActivity);
	}

	static GTTransmitMessage message(String json) {
		// Only the payload varies between calls; the task and message ids are fixed strings.
		return new GTTransmitMessage("task", "msg", json.getBytes());
	}
}
