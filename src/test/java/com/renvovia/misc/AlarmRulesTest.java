/*
 * Calls AlarmUtil directly and reads the alarms recorded by Robolectric's alarm manager shadow, to
 * pin down when reminders fire, repeat and are cancelled. reminder builds a template starting at
 * local midnight a number of days from today, with id 7, a cycle string and comma-separated HH:mm
 * times. In these tests setAlarm returns false when it schedules and true when it refuses a past
 * one-off.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.renvovia.Phone;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.utils.AlarmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

/** The rules of reminder times and cycles that AlarmUtil schedules by. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
	/**
	 * Milliseconds in one day.
	 */
	private static final long DAY = 86400000L;

	private static MediSafeTemplate reminder(int daysFromToday, String cycle, String times) {
		// Zeroing the clock fields and then adding days gives midnight; reminder(-10, ...) starts
		// at midnight ten days ago.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, daysFromToday);
		MediSafeTemplate m = new MediSafeTemplate();
		m.setMediSafeInfoId(7);
		m.setChineseName("感冒灵");
		m.setStartTime(c.getTimeInMillis());
		m.setCycle(cycle);
		m.setTimes(times);
		m.setStatus(0);
		return m;
	}

	private static ShadowAlarmManager alarmManager() {
		return shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void pastStartRepeatsFromItsNextDueTime() {
		MediSafeTemplate m = reminder(-10, "7", "07:30");
		assertFalse(AlarmUtil.setAlarm(Phone.app(), m));
		ScheduledAlarm a = alarmManager().getScheduledAlarms().get(0);
		long now = System.currentTimeMillis();
		// The first due time is start plus 7 h 30 min: ten days ago at 07:30.
		long first = m.getStartTime() + 7 * 3600000L + 30 * 60000L;
		// The trigger must fall in the week from now, with one second of slack for time passing
		// before now is read. From ten days ago at 07:30, +7 days is still past and +14 days gives
		// four days ahead at 07:30.
		assertTrue(a.getTriggerAtMs() >= now - 1000 && a.getTriggerAtMs() - 7 * DAY < now);
		assertEquals(0, (a.getTriggerAtMs() - first) % (7 * DAY));
		// The cycle "7" repeats weekly.
		assertEquals(7 * DAY, a.getIntervalMs());
	}

	@Test
	public void oneOffFiresOnceOnItsDayAndIsRefusedWhenPast() {
		// The leading comma leaves an empty entry that yields no alarm, so two times give two
		// alarms.
		MediSafeTemplate tomorrow = reminder(1, "0", ",06:00,23:45");
		assertFalse(AlarmUtil.setAlarm(Phone.app(), tomorrow));
		List<ScheduledAlarm> l = alarmManager().getScheduledAlarms();
		assertEquals(2, l.size());
		for (ScheduledAlarm a : l) {
			assertEquals(0, a.getIntervalMs());
			long t = a.getTriggerAtMs() - tomorrow.getStartTime();
			// Each one-off fires tomorrow at 06:00 or 23:45, and none repeats.
			assertTrue(t == 6 * 3600000L || t == (23 * 60 + 45) * 60000L);
		}
		// A one-off dated yesterday is refused and adds nothing: the count stays 2.
		assertTrue(AlarmUtil.setAlarm(Phone.app(), reminder(-1, "0", "08:00")));
		assertEquals(2, alarmManager().getScheduledAlarms().size());
	}

	@Test
	public void cancellingFindsEveryAlarmItSet() {
		MediSafeTemplate m = reminder(2, "1", "08:05,12:00,21:30");
		AlarmUtil.setAlarm(Phone.app(), m);
		AlarmUtil.setAlarm(Phone.app(), reminder(3, "1", "08:05"));
		// another reminder at the same day and time keeps its own alarm
		MediSafeTemplate same = reminder(2, "1", "12:00");
		same.setMediSafeInfoId(8);
		AlarmUtil.setAlarm(Phone.app(), same);
		// Three times for m, one for the day-3 reminder with the same id, and one for id 8, give 5
		// alarms.
		assertEquals(5, alarmManager().getScheduledAlarms().size());
		AlarmUtil.cancelMediSafe(Phone.app(), m.getMediSafeInfoId(), m.getStartTime(), m.getTimes());
		List<ScheduledAlarm> left = alarmManager().getScheduledAlarms();
		long today = reminder(0, "1", "").getStartTime();
		// Cancelling m removes only its three alarms. What is left is id 8 at day 2 12:00 and id 7
		// at day 3 08:05, so matching takes both id and start, not the time alone.
		assertEquals(List.of(2 * DAY + 12 * 3600000L, 3 * DAY + (8 * 60 + 5) * 60000L),
				left.stream().map(a -> a.getTriggerAtMs() - today).sorted().collect(java.util.stream.Collectors.toList()));
	}
}
