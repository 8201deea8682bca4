/*
 * A CheckBox whose text color follows its checked state: the main color when checked, black when
 * not.
 */
package com.renvovia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.fenlalia.lorbeza.R;

/**
 * 描述：修改CheckBox样式，选中时文字使用主色
 * <br>
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JXCheckBox extends CheckBox {

    /**
     * This four-argument constructor needs API 21, which is why the class carries the TargetApi
     * annotation.
     */
    public JXCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public JXCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JXCheckBox(Context context) {
        super(context);
    }

    public JXCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CompoundButton routes clicks and toggle() through setChecked, so the color updates on every
     * state change.
     */
    @Override
    public void setChecked(boolean t) {
        super.setChecked(t);
        // Returns early in the layout editor preview, so the color change happens only at runtime.
        if (isInEditMode()) return;
        int color = t ? R.color.main_color :R.color.black;
        setTextColor(getResources().getColor(color));
    }
}
