/*
 * Shows two wheels, an amount and a unit, and on confirm passes both labels to the listener. An
 * amount not in the list starts on "1"; a unit not in UNITS starts on the first unit through
 * addPicker's fallback.
 */
package com.pickerview.popwindow;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a dose: an amount (0.5 to 10 in halves) and a unit, starting from the shown ones.
 */
public class MyAlarmDosePopWin extends AlarmPopWin {
    static final List<String> UNITS = Arrays.asList("片", "粒", "袋", "支", "瓶", "毫升", "克", "毫克", "滴", "喷");
    private final NumberPicker numPicker;
    private final NumberPicker dosePicker;
    private final OnDosePickedListener listener;

    public interface OnDosePickedListener {
        void onDosePickCompleted(String num, String dose);
    }

    public MyAlarmDosePopWin(Activity activity, String num, String dose, OnDosePickedListener listener) {
        super(activity);
        this.listener = listener;
        List<String> nums = new ArrayList<String>();
        for (int i = 1; i <= 20; i++) {
            // Builds 20 half steps: odd i gives the whole part plus ".5", even i gives i/2, so i=1
            // is "0.5", i=2 is "1" and i=3 is "1.5". A preset such as "1.0" does not match any
            // label and falls back.
            nums.add(i % 2 == 0 ? String.valueOf(i / 2) : (i / 2) + ".5");
        }
        numPicker = addPicker(nums, nums.contains(num) ? num : "1");
        // Passed as is; a unit not in UNITS starts on 片.
        dosePicker = addPicker(UNITS, dose);
    }

    @Override
    void onConfirm() {
        listener.onDosePickCompleted(valueOf(numPicker), valueOf(dosePicker));
    }
}
