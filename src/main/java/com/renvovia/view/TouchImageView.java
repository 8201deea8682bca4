/*
 * An ImageView drawn through its own matrix. fit() sets baseScale so the whole drawable fits, and
 * resets the zoom. scale is a factor relative to that fit, kept between 1 and MAX_SCALE by zoomBy.
 * Every zoom or drag goes through fixBounds to keep the picture in place. Touches feed both a
 * scale detector and a gesture detector, and the view always consumes them.
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 描述：可缩放的大图。The picture starts fitted and centred; pinch zooms (1x to 4x of the fitted
 * size), a drag moves a zoomed picture within its bounds, a double tap toggles 1x / 2x, and a
 * single tap is a click. canScrollHorizontally tells a ViewPager parent to leave the drag to a
 * zoomed picture until its edge is reached.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private float baseScale = 1f;
	/**
	 * Zoom relative to the fitted size, not to the drawable's own pixels; 1 means fitted.
	 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The factor is chosen so the result is exactly 1 or 2: at scale 3 it is 1/3, and
				// at scale 1 it is 2.
				zoomBy((scale > 1f ? 1f : 2f) / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Drags at fitted size are ignored, so a fitted picture always stays centred.
				if (scale > 1f) {
					matrix.postTranslate(-dx, -dy);
					fixBounds();
				}
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refitting on every size change drops the current zoom.
		fit();
	}

	/** Fits the whole picture in the view, centred, and resets the zoom. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// The smaller of the two ratios is used: a 2000x1000 picture in a 1000x1000 view gets 0.5,
		// which leaves 250 px bands above and below.
		baseScale = Math.min(getWidth() / dw, getHeight() / dh);
		scale = 1f;
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float fx, float fy) {
		// The target is clamped first, then the factor is recomputed from it: at scale 3, a pinch
		// factor of 2 becomes 4/3, which lands on 4.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		matrix.postScale(factor, factor, fx, fy);
		fixBounds();
	}

	/** Keeps a picture larger than the view covering it and a smaller one centred. */
	private void fixBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = 0;
		float dy = 0;
		// Each axis is handled on its own: narrower than the view means centred, and wider means
		// any gap at one side is closed.
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2f - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < getWidth()) {
			dx = getWidth() - r.right;
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2f - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < getHeight()) {
			dy = getHeight() - r.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		Drawable d = getDrawable();
		if (d == null || scale <= 1f) {
			return false;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		// The 1 px tolerance lets a pager take over once the picture lies at its edge, despite
		// rounding.
		return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// A pinch is kept from the parent; a one-finger drag is left to the parent's own check of
		// canScrollHorizontally.
		if (getParent() != null && event.getPointerCount() > 1) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Always returns true, so this view keeps receiving the rest of each gesture.
		return true;
	}
}
