/*
 * Draws a white stroked ring over the round image after the parent has clipped and drawn it, using
 * the same centre and radius.
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 描述：带白色描边的圆形头像。A CircleImageView with a ring drawn over the edge of the circle.
 */
public class CircleImageViewWithBorder extends CircleImageView {
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageViewWithBorder(Context context) {
		super(context);
		init();
	}

	public CircleImageViewWithBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageViewWithBorder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
		// The 2 dp width is converted without rounding: density 3 gives 6 px.
		border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = border.getStrokeWidth();
		// A stroke is centred on its path, so the radius shrinks by half the width to keep the
		// ring inside the clipped circle: radius 30 and width 6 give 27, painting from 24 to 30.
		canvas.drawCircle(centerX(), centerY(), radius() - w / 2, border);
	}
}
