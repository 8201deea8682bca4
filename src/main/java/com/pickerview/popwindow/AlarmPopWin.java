/*
 * Builds the shared bottom sheet for the alarm pickers entirely in code: a vertical root holding a
 * grey bar of text buttons, and below it a horizontal row into which subclasses add NumberPicker
 * wheels through addPicker. Subclasses call addPicker from their constructors after super, keep
 * the returned pickers, and read them back with valueOf inside onConfirm, which the confirm button
 * runs just before dismissing. setValues can also reload a wheel later. show anchors the sheet to
 * the bottom of the activity's window.
 */
package com.pickerview.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The common frame of the alarm pickers: a bottom sheet with a "取消 / 确定" bar over a row of
 * wheel pickers. "确定" calls onConfirm() and closes; "取消" or a tap outside only closes.
 */
abstract class AlarmPopWin extends PopupWindow {
    /**
     * Kept to create views, read the display density and find the window to show on.
     */
    protected final Activity activity;
    /**
     * Holds the wheels side by side; subclasses fill it only through addPicker.
     */
    protected final LinearLayout pickerRow;

    AlarmPopWin(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = barButton("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling onConfirm, so listeners hear nothing on cancel.
                dismiss();
            }
        });
        TextView confirm = barButton("确定", Color.parseColor("#037BFF"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass reports the choice first, then the sheet closes; this is the only
                // path that calls a listener.
                onConfirm();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        // An empty view with weight 1 takes the free space, pushing cancel to the left edge and
        // confirm to the right.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pickerRow = new LinearLayout(activity);
        pickerRow.setOrientation(LinearLayout.HORIZONTAL);
        pickerRow.setPadding(dp(10), dp(10), dp(10), dp(10));
        root.addView(pickerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the wheels take touch and key focus; together with outside-touchable, a
        // tap outside the sheet closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside taps to dismiss it; white matches
        // the root.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Makes one bar button: centred text with 16 dp side padding, so the tappable area is wider
     * than the label.
     */
    private TextView barButton(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 2.75, dp(44)
     * is 44 × 2.75 + 0.5 = 121.5, truncated to 121.
     */
    int dp(float v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds a wheel over the values, showing the given one (the first if it is not among them). */
    NumberPicker addPicker(List<String> values, String selected) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocks focus on the picker's inner text field, so the wheel cannot be typed into and no
        // keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(picker, values, selected);
        // Width 0 with weight 1 splits the row evenly among all wheels.
        pickerRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Loads labels into a picker and selects one. The order matters: the old displayed array is
     * cleared before the range changes, because NumberPicker rejects an array shorter than its
     * range; then the new max is set, then the new array of exactly max + 1 labels. values must
     * not be empty, or the max would be -1, below the min of 0.
     */
    static void setValues(NumberPicker picker, List<String> values, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        // Wrapping is off, so the wheel stops at the first and last labels instead of cycling.
        picker.setWrapSelectorWheel(false);
        int index = values.indexOf(selected);
        // A label not found, including a null one, falls back to index 0.
        picker.setValue(index < 0 ? 0 : index);
    }

    /**
     * Returns the label at the picker's current index; setValues maps indexes 0 to size - 1 one to
     * one onto the labels.
     */
    static String valueOf(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /**
     * Called by the confirm button before the sheet closes; each subclass reads its wheels here
     * and calls its own listener.
     */
    abstract void onConfirm();

    /**
     * Shows the sheet at the bottom of the activity's decor view, full width as set in the
     * constructor.
     */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
