/*
 * Shows one wheel of repeat choices and, on confirm, passes the selected label to the listener.
 */
package com.pickerview.popwindow;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Picks how often the alarm repeats; the labels are those AlarmUtil.getNum understands.
 */
public class MyAlarmCyclePopWin extends AlarmPopWin {
    static final List<String> CYCLES = Arrays.asList("不重复", "每天", "每周", "每半月", "每月");
    private final NumberPicker cyclePicker;
    private final OnCyclePickedListener listener;

    public interface OnCyclePickedListener {
        void onCyclePickCompleted(String cycle);
    }

    public MyAlarmCyclePopWin(Activity activity, String cycle, OnCyclePickedListener listener) {
        super(activity);
        this.listener = listener;
        // An unknown or null cycle starts on 每天, the second label, rather than on the first one
        // that addPicker would fall back to.
        cyclePicker = addPicker(CYCLES, CYCLES.contains(cycle) ? cycle : "每天");
    }

    @Override
    void onConfirm() {
        // Passes the label itself, so the listener gets one of the CYCLES strings exactly.
        listener.onCyclePickCompleted(valueOf(cyclePicker));
    }
}
