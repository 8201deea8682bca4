// Replacement for the gridpasswordview library's GridPasswordView (working): a row of 6 boxes for a
// numeric PIN; typing goes into a transparent EditText laid over the boxes, and each box shows a dot
// for an entered digit. getPassWord returns the digits typed.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends FrameLayout {
	private static final int LENGTH = 6;
	private final TextView[] boxes = new TextView[LENGTH];
	private final EditText input;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < LENGTH; i++) {
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(Util.dp2px(context, 1), Color.LTGRAY);
			boxes[i] = new TextView(context);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextSize(20);
			boxes[i].setTextColor(Color.BLACK);
			boxes[i].setBackground(border);
			row.addView(boxes[i], new LinearLayout.LayoutParams(0, Util.dp2px(context, 45), 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
		input.setBackground(null);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < LENGTH; i++) {
					boxes[i].setText(i < s.length() ? "\u25CF" : "");
				}
			}
		});
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public String getPassWord() {
		return input.getText().toString();
	}
}
