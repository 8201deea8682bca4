/*
 * An ImageView that, for a positive radius, clips the canvas to a rounded rectangle covering the
 * whole view before the normal image drawing, and restores the canvas afterwards.
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：圆角图片。The image is clipped to a rectangle with rounded corners; the radius, in dp, is
 * set with setRectAdius (0 draws square corners).
 */
public class RoundImageView extends ImageView {
	private float rectAdius = 0;
	/**
	 * Reused across draws and rebuilt on each frame from the current width and height, so size
	 * changes are picked up without extra hooks.
	 */
	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRectAdius(float rectAdius) {
		this.rectAdius = rectAdius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (rectAdius <= 0) {
			super.onDraw(canvas);
			return;
		}
		// The dp radius is converted to pixels: 8 dp on a density 3 screen clips with 24 px
		// corners.
		float r = rectAdius * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, r, r, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
