package com.renvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述：右侧字母索引条。Draws A-Z and # from top to bottom; touching or dragging over a letter
 * reports it once per change to the OnTouchingLetterChangedListener.
 */
public class SideBar extends View {
	public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnTouchingLetterChangedListener {
		void OnTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float singleHeight = height / (float) b.length;
		paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			float xPos = width / 2f - paint.measureText(b[i]) / 2f;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int c = (int) (event.getY() / getHeight() * b.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		if (c != choose && c >= 0 && c < b.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.OnTouchingLetterChanged(b[c]);
			}
			choose = c;
			invalidate();
		}
		return true;
	}
}
