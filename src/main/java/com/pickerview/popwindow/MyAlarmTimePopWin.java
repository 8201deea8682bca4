/*
 * Shows four time wheels side by side and, on confirm, passes four strings to the listener, empty
 * for any wheel left on 无. Each preset is first normalized to zero-padded "HH:mm". The wheel's
 * list is then built around it, so a preset off the quarter-hour grid still appears in its sorted
 * place.
 */
package com.pickerview.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to four times of day ("HH:mm", every quarter hour; a shown time off the quarter is
 * kept as a choice). Each wheel can also be "无", which gives an empty slot.
 */
public class MyAlarmTimePopWin extends AlarmPopWin {
    private static final String NONE = "无";
    /**
     * One wheel per time slot, in the order of the constructor's arguments and the listener's
     * parameters.
     */
    private final NumberPicker[] pickers = new NumberPicker[4];
    private final OnTimePickedListener listener;

    public interface OnTimePickedListener {
        void onTimePickCompleted(String time1, String time2, String time3, String time4);
    }

    public MyAlarmTimePopWin(Activity activity, String time1, String time2, String time3, String time4,
                             OnTimePickedListener listener) {
        super(activity);
        this.listener = listener;
        String[] times = {time1, time2, time3, time4};
        for (int i = 0; i < 4; i++) {
            String time = normalize(times[i]);
            pickers[i] = addPicker(values(time), time == null ? NONE : time);
        }
    }

    /** "8:5" or "08:05" become "08:05"; anything unreadable is no time. */
    private static String normalize(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Only the first two colon-separated parts are read, so "7:30:15" becomes "07:30"; a lone
        // "8" has no minute part, throws, and gives null.
        String[] parts = time.trim().split(":");
        try {
            int h = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            if (h < 0 || h > 23 || m < 0 || m > 59) {
                return null;
            }
            return String.format("%02d:%02d", h, m);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<String> values(String current) {
        List<String> values = new ArrayList<String>();
        values.add(NONE);
        // Walks the 96 quarter-hour labels; zero-padded "HH:mm" strings sort as text in time
        // order, so compareTo finds where current belongs. "08:05" is added after "08:00" and just
        // before "08:15"; a current already on the grid is left to its own turn.
        for (int minutes = 0; minutes < 24 * 60; minutes += 15) {
            String t = String.format("%02d:%02d", minutes / 60, minutes % 60);
            if (current != null && !values.contains(current) && current.compareTo(t) < 0) {
                values.add(current);
            }
            values.add(t);
        }
        // Catches a current later than the last grid label, such as "23:50", which no label
        // follows.
        if (current != null && !values.contains(current)) {
            values.add(current);
        }
        return values;
    }

    @Override
    void onConfirm() {
        String[] t = new String[4];
        for (int i = 0; i < 4; i++) {
            String v = valueOf(pickers[i]);
            // Turns 无 into an empty string, so the listener always receives four non-null strings.
            t[i] = NONE.equals(v) ? "" : v;
        }
        listener.onTimePickCompleted(t[0], t[1], t[2], t[3]);
    }
}
