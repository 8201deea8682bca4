/*
 * Clips ImageView's normal drawing to a circle. onDraw rebuilds a circular path from the padded
 * content box, clips the canvas, lets ImageView draw, then restores the canvas. The radius and
 * centre helpers are package-visible so CircleImageViewWithBorder can draw on the same circle.
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：圆形头像。The image is drawn clipped to the largest circle that fits the view, so any
 * drawable (Glide's included) shows round.
 */
public class CircleImageView extends ImageView {
	/**
	 * One path reused across draws and reset each time, so nothing is allocated per frame.
	 */
	private final Path clip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	float radius() {
		// Half the smaller side of the content box: a 100x80 view with 10 px padding all round has
		// an 80x60 content box, so the radius is 30.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	float centerX() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
	}

	float centerY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addCircle(centerX(), centerY(), radius(), Path.Direction.CW);
		// Restoring to the saved count drops the clip after super.onDraw, so the ring the subclass
		// draws afterwards is not clipped.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
