/*
 * Builds year, month and day wheels from a preset date string and keeps the day wheel sized to the
 * chosen month. On confirm it reports the date to the listener. The constructor parses the preset,
 * builds a year range around it, and adds the three wheels. One shared listener on the year and
 * month wheels reloads the day wheel whenever either changes, so February never offers day 30.
 */
package com.pickerview.popwindow;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a start date with year, month and day wheels, starting from the shown "yyyy-M-d" date
 * (today if it cannot be read). The result comes as numbers (month 1 to 12) and as "yyyy-MM-dd".
 */
public class MyAlarmDatePopWin extends AlarmPopWin {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /**
     * Year labels, built once in the constructor; the year wheel keeps this exact range.
     */
    private final List<String> years = new ArrayList<String>();
    private final OnDatePickedListener listener;

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public MyAlarmDatePopWin(Activity activity, String date, OnDatePickedListener listener) {
        super(activity);
        this.listener = listener;
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Any parse failure, such as a null date, a missing part or a non-number, lands in the
        // catch and leaves today's values; an out-of-range month or day is also ignored.
        // "2024-2-30" passes, since the day is only checked against 31; it is clamped to 29 below.
        try {
            String[] parts = date.trim().split("-");
            int y = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int d = Integer.parseInt(parts[2]);
            if (m >= 1 && m <= 12 && d >= 1 && d <= 31) {
                year = y;
                month = m;
                day = d;
            }
        } catch (RuntimeException e) {
            // today stays
        }
        int thisYear = today.get(Calendar.YEAR);
        // Runs from last year, or the preset year if earlier, to five years ahead, or the preset
        // year if later: with this year Y and preset Y+8, the labels run from Y-1 to Y+8.
        for (int y = Math.min(year, thisYear - 1); y <= Math.max(year, thisYear + 5); y++) {
            years.add(String.valueOf(y));
        }
        yearPicker = addPicker(years, String.valueOf(year));
        monthPicker = addPicker(range(12), String.valueOf(month));
        // Clamps the preset day to the month's length so its label exists in the list.
        dayPicker = addPicker(range(daysIn(year, month)), String.valueOf(Math.min(day, daysIn(year, month))));
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the day before the reload, then keeps it if the new month is long enough,
                // else takes the month's last day: day 31 becomes 30 when the month changes to
                // April.
                String d = valueOf(dayPicker);
                int max = daysIn(year(), month());
                setValues(dayPicker, range(max), String.valueOf(Math.min(Integer.parseInt(d), max)));
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
    }

    private static List<String> range(int max) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= max; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Returns a month's length for a 1-based month by converting to Calendar's 0-based month;
     * clear() drops the current time fields, so only the given year, month and day 1 count.
     */
    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int year() {
        return Integer.parseInt(valueOf(yearPicker));
    }

    private int month() {
        return Integer.parseInt(valueOf(monthPicker));
    }

    @Override
    void onConfirm() {
        int day = Integer.parseInt(valueOf(dayPicker));
        // The description pads the year to four digits and the month and day to two, so month 3
        // and day 7 become "03" and "07".
        listener.onDatePickCompleted(year(), month(), day, String.format("%04d-%02d-%02d", year(), month(), day));
    }
}
