/*
 * addHighLight collects highlight entries, and show() builds one HightLightView from them. For
 * each entry, show() measures the target view relative to the chosen parent, adds a hole to the
 * layer's path, asks the callback for the tip's margins and inflates the tip into the layer. The
 * layer is added to the parent last. show() does nothing while a layer is already showing or when
 * there are no entries, and it casts the context to Activity.
 */
package com.renvovia.view.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新手引导蒙层。show() lays a dark layer over the screen with a clear hole around each view
 * given to addHighLight, and places that view's tip layout where its OnPosCallback says (margins
 * from the layer's top left). A tap anywhere removes the layer and calls
 * MyListener.closeHighLight().
 */
public class HighLight {
	private final Context mContext;
	private final List<ViewPosInfo> mViewRects = new ArrayList<ViewPosInfo>();
	private MyListener myListener;
	private HightLightView mHightLightView;

	public interface MyListener {
		void closeHighLight();
	}

	public interface OnPosCallback {
		/**
		 * rightMargin and bottomMargin are the distances from the hole's right and bottom edges to
		 * the parent's; the callback fills in marginInfo.
		 */
		void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
	}

	public static class MarginInfo {
		public float topMargin;
		public float leftMargin;
		public float rightMargin;
		public float bottomMargin;
	}

	static class ViewPosInfo {
		View view;
		int layoutId;
		OnPosCallback onPosCallback;
		int padding;
		int cjType;
		boolean oval;
	}

	public HighLight(Context context) {
		mContext = context;
	}

	/**
	 * @param padding extra pixels of hole around the view
	 * @param cjType  0: the layer covers the whole window (content drawn under a translucent
	 *                status bar); 1: the layer covers only the content area below the status bar
	 * @param oval    true cuts an oval hole, false a rectangle
	 */
	public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback,
			int padding, int cjType, boolean oval) {
		ViewPosInfo info = new ViewPosInfo();
		info.view = view;
		info.layoutId = decorLayoutId;
		info.onPosCallback = onPosCallback;
		info.padding = padding;
		info.cjType = cjType;
		info.oval = oval;
		mViewRects.add(info);
		return this;
	}

	public void setMyListener(MyListener myListener) {
		this.myListener = myListener;
	}

	public void show() {
		if (mHightLightView != null || mViewRects.isEmpty()) {
			return;
		}
		Activity activity = (Activity) mContext;
		// Only the first entry's cjType chooses the parent; all entries are measured against that
		// one parent.
		final ViewGroup parent = mViewRects.get(0).cjType == 1
				? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		mHightLightView = new HightLightView(mContext);
		int[] parentLoc = new int[2];
		// The parent's window position is subtracted from each target's, so holes are in the
		// parent's own coordinates: a view at window y 300 under a content area starting at 75
		// gets top 225, minus the padding.
		parent.getLocationInWindow(parentLoc);
		int pw = parent.getWidth();
		int ph = parent.getHeight();
		for (ViewPosInfo info : mViewRects) {
			int[] loc = new int[2];
			info.view.getLocationInWindow(loc);
			RectF rect = new RectF(loc[0] - parentLoc[0] - info.padding, loc[1] - parentLoc[1] - info.padding,
					loc[0] - parentLoc[0] + info.view.getWidth() + info.padding,
					loc[1] - parentLoc[1] + info.view.getHeight() + info.padding);
			mHightLightView.addHole(rect, info.oval);
			MarginInfo marginInfo = new MarginInfo();
			// Example: a parent 1080 wide and a hole whose right edge is at 900 give the callback
			// a rightMargin of 180.
			info.onPosCallback.getPos(pw - rect.right, ph - rect.bottom, rect, marginInfo);
			// The layer is passed without attaching the tip, and the params built below carry the
			// callback's margins.
			View tip = LayoutInflater.from(mContext).inflate(info.layoutId, mHightLightView, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (int) marginInfo.leftMargin;
			lp.topMargin = (int) marginInfo.topMargin;
			lp.rightMargin = (int) marginInfo.rightMargin;
			lp.bottomMargin = (int) marginInfo.bottomMargin;
			mHightLightView.addView(tip, lp);
		}
		mHightLightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				remove();
				if (myListener != null) {
					myListener.closeHighLight();
				}
			}
		});
		parent.addView(mHightLightView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void remove() {
		if (mHightLightView != null && mHightLightView.getParent() != null) {
			((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
		}
		// Cleared even when the layer was not attached, so a later show() can build a new one.
		mHightLightView = null;
	}

	/** The dark layer: everything but the holes is dimmed. */
	static class HightLightView extends FrameLayout {
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		HightLightView(Context context) {
			super(context);
			setWillNotDraw(false);
			paint.setColor(Color.parseColor("#B3000000"));
			// Even-odd filling leaves each hole clear, because the full-size rectangle added in
			// onDraw covers it once more; where two holes overlap, the shared part is dimmed
			// again.
			path.setFillType(Path.FillType.EVEN_ODD);
		}

		void addHole(RectF rect, boolean oval) {
			if (oval) {
				path.addOval(rect, Path.Direction.CW);
			} else {
				path.addRect(rect, Path.Direction.CW);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The holes are copied on each draw, so the full-size rectangle, which depends on the
			// current size, never builds up in the stored path.
			Path p = new Path(path);
			p.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			canvas.drawPath(p, paint);
		}
	}
}
