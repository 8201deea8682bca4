/*
 * A RadioButton whose text color follows its checked state: the main color when checked, black
 * when not.
 */
package com.renvovia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fenlalia.lorbeza.R;

/**
 * 描述：修改RadioButton样式，选中时文字使用主色
 * <br>
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JXRadioButton extends RadioButton {

    public JXRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public JXRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JXRadioButton(Context context) {
        super(context);
    }

    public JXRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defers to RadioButton.toggle, which does nothing when the button is already checked. Tapping
     * a selected button therefore never unchecks it.
     */
    @Override
    public void toggle() {
        super.toggle();
    }

    /**
     * Clicks and group changes arrive here, so the text color always matches the current state.
     */
    @Override
    public void setChecked(boolean t) {
        super.setChecked(t);
        // Returns early in the layout editor preview, where the resource-based color is not
        // applied.
        if (isInEditMode()) return;
        int color = t ? R.color.main_color :R.color.black;
        setTextColor(getResources().getColor(color));
    }
}
