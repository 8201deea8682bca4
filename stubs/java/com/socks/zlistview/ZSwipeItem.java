// Replacement for the zlistview library's ZSwipeItem (working): a row layout whose last child is
// the surface and whose first child is the view it hides (e.g. a delete button); ZListView drags
// the surface left (DragEdge.Right) and the hidden view is pulled out beside it (ShowMode.PullOut).
// A touch on a closed row is left to the list, so a tap there is the list's item click.
package com.socks.zlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ZSwipeItem extends FrameLayout {
	/**
	 * showMode and dragEdge are stored but never read, so the surface always slides left with the
	 * hidden view pulled out beside it and close() snaps shut at once; the library lays out and
	 * drags by these settings and animates the close.
	 */
	private ShowMode showMode = ShowMode.PullOut;
	private DragEdge dragEdge = DragEdge.Right;
	private int offset;

	public ZSwipeItem(Context context) {
		super(context);
	}

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowMode(ShowMode showMode) {
		this.showMode = showMode;
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
	}

	public void close() {
		dragTo(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return offset == 0;
	}

	int getOffset() {
		return offset;
	}

	int openWidth() {
		return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
	}

	/** Moves the surface to x (between -openWidth() and 0). */
	void dragTo(int x) {
		offset = Math.max(-openWidth(), Math.min(0, x));
		layoutChildren();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layoutChildren();
	}

	private void layoutChildren() {
		if (getChildCount() < 2) {
			return;
		}
		View hidden = getChildAt(0);
		View surface = getChildAt(getChildCount() - 1);
		int w = getWidth();
		int h = getHeight();
		surface.layout(offset, 0, offset + w, h);
		hidden.layout(w + offset, 0, w + offset + hidden.getMeasuredWidth(), h);
	}
}
