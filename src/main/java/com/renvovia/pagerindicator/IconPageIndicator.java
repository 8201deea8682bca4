/*
 * setViewPager adds this view as a page listener and registers an observer on the pager's current
 * adapter. A page change only redraws; an adapter change also asks for a new measure, since the
 * dot count may differ. onMeasure and onDraw read the count live from the adapter, so no copy of
 * the pages is kept. The observer is tied to the adapter present when setViewPager ran.
 */
package com.renvovia.pagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：ViewPager的页码圆点。One dot per page of the bound pager, centred in a row; the dot of the
 * current page is filled dark, the others light. It follows page changes and adapter changes.
 */
public class IconPageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius of 3 dp and gap of 8 dp, converted to pixels once in the constructor.
	 */
	private final float radius;
	private final float gap;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		gap = 8 * density;
	}

	public void setViewPager(ViewPager view) {
		// The same pager again changes nothing, so listeners are never added twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
			if (mViewPager.getAdapter() != null) {
				mViewPager.getAdapter().unregisterDataSetObserver(observer);
			}
		}
		// Checked after the old pager is unhooked, so a throw here leaves the old pager referenced
		// but no longer listened to.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		view.getAdapter().registerDataSetObserver(observer);
		requestLayout();
		invalidate();
	}

	private int count() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int n = count();
		// Width fits all dots and gaps. With 4 pages at density 2 (radius 6, gap 16), that is 4 ×
		// 12 + 3 × 16 = 96 px plus padding. Height is one dot with a gap above and below.
		int w = (int) (n * 2 * radius + Math.max(0, n - 1) * gap) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * radius + 2 * gap) + getPaddingTop() + getPaddingBottom();
		// resolveSize respects an exact or at-most size set by the parent.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		if (n == 0) {
			return;
		}
		float total = n * 2 * radius + (n - 1) * gap;
		// Centres the row: it starts half the free width in, then moves one radius to the first
		// dot's centre.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		// The highlight follows the pager's current item, so onPageSelected only has to
		// invalidate.
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < n; i++) {
			paint.setColor(i == current ? 0xFF666666 : 0xFFCCCCCC);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}
}
