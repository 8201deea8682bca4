/*
 * setViewPager stores the pager, listens to its pages and builds the tabs through
 * notifyDataSetChanged. Selection then flows through setCurrentItem. A tab tap sets the pager's
 * page; the pager calls onPageSelected, which marks the tab, scrolls it to the centre and passes
 * the event on to the listener from setOnPageChangeListener. The other two page callbacks are only
 * forwarded. Tabs are rebuilt only when a pager is bound, not when its adapter changes later.
 */
package com.renvovia.pagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * 描述：ViewPager的文字标签栏。One TextView tab per page, titled with the adapter's page title,
 * in a LinearLayout that is this view's only child (getChildAt(0)). Tapping a tab shows its page;
 * the tab of the current page is selected and scrolled into view. Tabs take the TextView style the
 * theme gives in vpiTabPageIndicatorStyle.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Kept across rebuilds and clamped to the new tab count.
	 */
	private int mSelectedTabIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			// A tab's index in the row is its page number, since tabs are added in page order.
			int newSelected = mTabLayout.indexOfChild(view);
			mViewPager.setCurrentItem(newSelected);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without a scroll bar; fillViewport stretches the row across the width when the tabs fit.
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row wraps its content, so it can grow wider than the view and be scrolled.
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		TypedValue styled = new TypedValue();
		// Looks up the theme style once. Without it, each tab gets 10 dp padding, 15 sp text and a
		// text colour that changes when selected, all set in code.
		boolean themed = getContext().getTheme().resolveAttribute(R.attr.vpiTabPageIndicatorStyle, styled, true);
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// The third argument is the default style attribute; 0 means none.
			TextView tab = new TextView(getContext(), null, themed ? R.attr.vpiTabPageIndicatorStyle : 0);
			if (!themed) {
				int pad = (int) (10 * getResources().getDisplayMetrics().density);
				tab.setPadding(pad, pad, pad, pad);
				tab.setTextSize(15);
				// The selected state comes first because the first matching state set wins; the
				// empty set matches everything else.
				tab.setTextColor(new ColorStateList(
						new int[][]{{android.R.attr.state_selected}, {}},
						new int[]{0xFF1E90FF, 0xFF666666}));
			}
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			tab.setOnClickListener(mTabClickListener);
			// A null page title shows as an empty tab.
			tab.setText(title == null ? "" : title);
			// Zero width with weight 1 splits the row's width equally among the tabs.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Example: if tab 4 was selected and the rebuild makes three tabs, the index becomes 2;
		// with no tabs it becomes 0.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = Math.max(0, count - 1);
		}
		// Reapplies the selection to the new tabs and moves the pager there too.
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		// Keeps the pager in step when this is called directly; when called from onPageSelected,
		// the pager is already on that page.
		mViewPager.setCurrentItem(item);
		final int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = mTabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				// Posted so the tab's position and the widths are read after layout. The offset
				// centres the tab: a 200 px tab at left 500 in a 400 px view scrolls to 500 − 100
				// = 400.
				post(new Runnable() {
					public void run() {
						smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (mListener != null) {
			mListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Marks the tab before the outside listener hears of the change.
		setCurrentItem(arg0);
		if (mListener != null) {
			mListener.onPageSelected(arg0);
		}
	}
}
