/*
 * Tests the medicine reminder job from start to end: adding, listing, switching, editing and
 * deleting reminders, the notification an alarm shows, and reminders restored at login.
 * addReminder walks the edit screen through Misc's pickers and leaves the phone on the reminder
 * list, recording the chosen start day. Each test then compares three places that must agree: the
 * server's mediSafe table, AlarmUtil's local list and the alarms in the alarm manager's shadow.
 * alarmTimes reduces those alarms to sortable strings, so scheduling order does not matter.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.MyAlarmEditActivity;
import com.renvovia.ui.MyAlarmManageActivity;
import com.renvovia.ui.SearchResultsActivity;
import com.renvovia.utils.AlarmUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The medicine reminder job: add, edit, switch, delete, and the reminder that opens the list. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	/**
	 * Set by each test before anything else; tearDown stops it.
	 */
	private Phone phone;
	/**
	 * The start day chosen in addReminder, as yyyy-MM-dd, used to check the screen, the server and
	 * the first trigger.
	 */
	private String startDay;

	@After
	public void tearDown() {
		phone.stop();
	}

	/** From home to the reminders; adds one for a drug found by search: weekly, 2 粒 at 20:00 and 08:00. */
	private void addReminder() {
		phone = Misc.home(0);
		JXActionUtil.startMyAlarmActivity(phone.current);
		phone.until("the reminders", () -> phone.current instanceof MyAlarmManageActivity);
		phone.click(R.id.alarm_rl_add);
		// Kept so the test can check that the search returns to this same edit screen and later
		// that it finishes.
		Activity edit = phone.current;
		phone.click(R.id.ll_alarm_dialog);
		// The dialog's second option leads to the drug search.
		ShadowDialog.getLatestDialog().findViewById(R.id.alarm_dialog_2).performClick();
		phone.until("the drug search", () -> phone.current instanceof SearchResultsActivity && phone.shows("维生素C片"));
		ListView results = phone.view(R.id.lv_product_list);
		// The first row's choose button is clicked on a view built fresh by the adapter, so it
		// does not depend on the list having laid the row out.
		results.getAdapter().getView(0, null, results).findViewById(R.id.btn_result_chose).performClick();
		phone.back();
		assertEquals(edit, phone.current);
		phone.click(R.id.alarm_rl_cycle);
		Misc.pick(phone, "每周");
		phone.click(R.id.alarm_ll_time);
		Misc.pick(phone, "20:00", "08:00");
		phone.click(R.id.alarm_rl_dose);
		Misc.pick(phone, "2", "粒");
		Calendar start = Calendar.getInstance();
		// Two days ahead, so the first alarm cannot fall today; the month is shown 1-based while
		// Calendar counts from 0.
		start.add(Calendar.DATE, 2);
		phone.click(R.id.alarm_rl_date);
		Misc.pick(phone, "" + start.get(Calendar.YEAR), "" + (start.get(Calendar.MONTH) + 1), "" + start.get(Calendar.DAY_OF_MONTH));
		startDay = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
		assertTrue(phone.shows(startDay));
		phone.type(R.id.alarm_et_remind, "饭后");
		Misc.tap(phone, "保存");
		phone.until("the reminder saved", edit::isFinishing);
		phone.back();
		// "每周2次" is the weekly cycle with the two times chosen.
		phone.until("the list", () -> phone.shows("每周2次"));
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private List<String> alarmTimes() {
		List<String> l = new ArrayList<>();
		for (ScheduledAlarm a : alarms()) {
			// Each alarm becomes its time of day and its interval in whole days; for example a
			// weekly 08:00 alarm gives "08:00/7d", and a one-off gives "/0d".
			l.add(new SimpleDateFormat("HH:mm").format(new Date(a.getTriggerAtMs())) + "/" + a.getIntervalMs() / 86400000 + "d");
		}
		java.util.Collections.sort(l);
		return l;
	}

	@Test
	public void addedReminderIsListedKeptAndScheduled() {
		addReminder();
		assertTrue(phone.current instanceof MyAlarmManageActivity);
		assertTrue(phone.texts().containsAll(List.of("禾源 维生素C片", "每周2次", "08:00", "20:00")));
		JsonObject kept = phone.server.table("mediSafe").get(0);
		// The weekly cycle is stored as "7", the dose of 2 as "2".
		assertEquals("7", kept.get("cycle").getAsString());
		assertEquals("2", kept.get("dosage").getAsString());
		List<MediSafeTemplate> local = AlarmUtil.getLocalMediSafeList(phone.current);
		assertEquals(1, local.size());
		// The local copy carries the id the server gave the reminder.
		assertEquals(kept.get("mediSafeInfoId").getAsInt(), (int) local.get(0).getMediSafeInfoId());
		assertEquals(List.of("08:00/7d", "20:00/7d"), alarmTimes());
		long day = AlarmUtil.getTimestamp(startDay);
		assertEquals(day, kept.get("startTime").getAsLong());
		// The earliest alarm is 08:00 on the start day, so nothing fires before it.
		assertEquals(day + 8 * 3600000L, alarms().stream().mapToLong(ScheduledAlarm::getTriggerAtMs).min().getAsLong());
	}

	@Test
	public void reminderIsSwitchedEditedAndDeleted() {
		addReminder();
		// Switching off clears every alarm and sets the local status to 1; switching on schedules
		// both times again.
		phone.tap(R.id.alarm_tb_open);
		assertTrue(phone.shows("关闭"));
		assertEquals(List.of(), alarmTimes());
		assertEquals(1, (int) AlarmUtil.getLocalMediSafeList(phone.current).get(0).getStatus());
		phone.tap(R.id.alarm_tb_open);
		assertEquals(2, alarms().size());

		phone.tap(R.id.alarm_tv_name);
		phone.until("the edit screen", () -> phone.current instanceof MyAlarmEditActivity);
		Activity edit = phone.current;
		assertTrue(edit instanceof MyAlarmEditActivity);
		assertTrue(phone.texts().containsAll(List.of("禾源 维生素C片", "每周", "08:00", "20:00", "饭后")));
		phone.click(R.id.alarm_ll_time);
		// The first three time slots are set to "无" and the fourth to 09:00, so only one time
		// remains, stored as ",09:00" and scheduled weekly.
		Misc.pick(phone, "无", "无", "无", "09:00");
		Misc.tap(phone, "保存");
		phone.until("the change saved", edit::isFinishing);
		phone.back();
		phone.until("the changed reminder", () -> phone.shows("每周1次"));
		assertEquals(",09:00", phone.server.table("mediSafe").get(0).get("times").getAsString());
		assertEquals(List.of("09:00/7d"), alarmTimes());

		// a person swipes the row open and taps its delete button, then confirms
		Misc.tap(phone, "删除");
		// The confirm button is searched on the latest dialog's window, not on the current
		// activity.
		Misc.tap(phone, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		phone.until("the reminder deleted", () -> phone.shows("暂无数据"));
		assertEquals(0, phone.server.table("mediSafe").size());
		assertEquals(0, AlarmUtil.getLocalMediSafeList(phone.current).size());
		// Deleting clears the server, the local list and the alarms together.
		assertEquals(0, alarms().size());
	}

	@Test
	public void reminderDueShowsNotificationThatOpensTheList() throws Exception {
		addReminder();
		ScheduledAlarm due = alarms().get(0);
		// Firing the first alarm must post a notification whose text starts with the drug's full
		// name.
		shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(due);
		NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
		phone.until("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("禾源 维生素C片"));
		Activity list = phone.current;
		// The notification opens a new list activity, not the one already shown, and a dialog
		// holding AlarmUtil.TIPS appears over it.
		n.contentIntent.send();
		phone.until("the reminders opened anew", () -> phone.current != list && phone.current instanceof MyAlarmManageActivity);
		phone.until("the reminder listed", () -> phone.shows("禾源 维生素C片"));
		View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Misc.find(tips, AlarmUtil.TIPS) != null);
	}

	@Test
	public void remindersKeptOnTheServerComeBackAtLogin() {
		// The phone is made before login, so the reminder can be placed in the server table first
		// and come back at login.
		phone = new Phone();
		// a reminder the seed user made on another phone
		JsonObject m = new JsonObject();
		m.addProperty("mediSafeInfoId", 5);
		m.addProperty("uid", 1);
		m.addProperty("chineseName", "感冒灵颗粒");
		// Cycle "1" with one time is listed as "每天1次" and scheduled every day at 07:00.
		m.addProperty("cycle", "1");
		m.addProperty("times", "07:00");
		m.addProperty("startTime", AlarmUtil.getTimestamp(AlarmUtil.getTodayDate()));
		m.addProperty("status", 0);
		phone.server.table("mediSafe").add(m);
		phone.login();
		AppLauncher.startToHome(phone);
		JXActionUtil.startMyAlarmActivity(phone.current);
		phone.until("the reminder", () -> phone.shows("感冒灵颗粒"));
		assertTrue(phone.shows("每天1次"));
		assertEquals(List.of("07:00/1d"), alarmTimes());
	}

	@Test
	public void reminderNeedsDrugAndTime() {
		phone = Misc.home(0);
		JXActionUtil.startMyAlarmActivity(phone.current);
		phone.until("the reminders", () -> phone.current instanceof MyAlarmManageActivity);
		phone.click(R.id.alarm_rl_add);
		// Saving with no name is refused first; once a name is set, the missing time is refused
		// next.
		Misc.tap(phone, "保存");
		assertEquals("药品名不能为空", ShadowToast.getTextOfLatestToast());
		phone.type(R.id.alarm_et_name, "感冒灵");
		Misc.tap(phone, "保存");
		assertEquals("服药时间不能为空", ShadowToast.getTextOfLatestToast());
		phone.run(300);
		// After both refusals nothing may reach the server.
		assertEquals(0, phone.server.table("mediSafe").size());
	}
}
