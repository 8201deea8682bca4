/*
 * Builds the banner in code: a MyViewPager fills a FrameLayout, and a row of dots sits over its
 * bottom right. setData stores copies of the pages and infos and calls bind; if the view does not
 * exist yet, bind returns early and onCreateView runs it later. A page listener recolours the dots
 * when a page is selected and, once scrolling goes idle, moves off a padded copy. wheelRunnable,
 * posted on handler, advances one page per tick unless the user is dragging. onDestroyView drops
 * pending posts and the pager reference so nothing runs against a dead view.
 */
package com.renvovia.cycleviewpager;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvovia.bean.ADInfo;
import com.renvovia.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页轮播图（放在布局的fragment标签里）。It pages through the ImageViews given to setData.
 * In cycle mode the caller pads the list with a copy of the last picture in front and a copy of
 * the first behind (C, A, B, C, A); the pager starts on page 1 and jumps silently from a copy to
 * the real page, so paging never ends. With setWheel(true) it moves on by itself every setTime
 * milliseconds (default 4000) while not touched. Clicks report the page position, which in cycle
 * mode is one more than the index into the ADInfo list.
 */
public class CycleViewPager extends Fragment {
	/**
	 * Pages in pager order, padded in cycle mode; the adapter reads this list directly, and it is
	 * only replaced in setData just before bind sets a new adapter.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * One entry per real picture; its size sets how many dots are made.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mImageCycleViewListener;
	private MyViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Empty until bind runs, so setIndicator does nothing before then.
	 */
	private ImageView[] indicators = new ImageView[0];
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * True only while the user drags; the wheel skips its move for that tick.
	 */
	private boolean isScrolling = false;
	private boolean isSingle = false;
	private boolean showIndicator = true;
	private int time = 4000;
	/**
	 * Created in onCreateView and null before it, which restartWheel checks.
	 */
	private CycleViewPagerHandler handler;

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	/**
	 * Advances one page and posts itself again, also while dragging, so the wheel resumes
	 * afterwards. It stops once the pager is gone, the wheel is off, or there are fewer than two
	 * pages. Example with five pages: from page 4, next is 5, which is past the end, so it wraps
	 * to 1 in cycle mode and to 0 otherwise.
	 */
	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (viewPager != null && isWheel && imageViews.size() > 1) {
				if (!isScrolling) {
					int next = viewPager.getCurrentItem() + 1;
					if (next >= imageViews.size()) {
						next = isCycle ? 1 : 0;
					}
					viewPager.setCurrentItem(next, true);
				}
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Handler and views exist only from here on, so nothing earlier can post or bind.
		handler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new MyViewPager(getActivity());
		root.addView(viewPager, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		int pad = dp(8);
		indicatorLayout.setPadding(pad, pad, pad, pad);
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Only dragging counts as scrolling; settling after a swipe or a wheel move does
				// not pause the wheel.
				isScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// Jumping at idle, not in onPageSelected, lets the animated move onto a copy
					// finish before the silent switch.
					jumpFromCopy();
				}
			}
		});
		// Binds data that setData stored before the view existed, since bind was a no-op then.
		bind();
		// Starts the wheel if setWheel(true) came earlier, while handler was still null.
		restartWheel();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes every pending post, the wheel tick included, so it never runs after the view is
		// gone.
		handler.removeCallbacksAndMessages(null);
		// With the pager null, bind, jumpFromCopy and the wheel return early until the view is
		// rebuilt.
		viewPager = null;
	}

	private int dp(float v) {
		// Rounds to the nearest pixel; 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setCycle(boolean cycle) {
		this.isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * @param views          the pages, already padded by the caller in cycle mode
	 * @param list           one ADInfo per real picture
	 * @param listener       gets page clicks
	 * @param imageErrorFlag which placeholder the caller's pages were made with; pages come
	 *                       ready-made, so nothing here depends on it
	 * @param single         true for a single picture: swiping is turned off
	 * @param isShowIndicator whether the page dots are shown (never for a single picture)
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener,
			int imageErrorFlag, boolean single, boolean isShowIndicator) {
		mImageCycleViewListener = listener;
		// Copies both lists, so later changes to the caller's lists do not reach the adapter
		// unnoticed.
		infos = new ArrayList<ADInfo>(list);
		imageViews = new ArrayList<ImageView>(views);
		isSingle = single;
		showIndicator = isShowIndicator;
		bind();
	}

	/**
	 * Wires clicks, sets a fresh adapter, rebuilds one dot per info and puts the pager on its
	 * start page. It is run again after every setData.
	 */
	private void bind() {
		if (viewPager == null) {
			return;
		}
		for (int i = 0; i < imageViews.size(); i++) {
			final int position = i;
			final ImageView v = imageViews.get(i);
			// A view can have only one parent, so a page still held by an earlier pager container
			// is detached before the new adapter adds it.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mImageCycleViewListener != null && !infos.isEmpty()) {
						// Maps page position to info index. In cycle mode page 1 is info 0, and
						// the clamp keeps the edge pages in range. With 3 infos and 5 pages, page
						// 0 gives -1, clamped to 0, and page 4 gives 3, clamped to 2.
						int index = isCycle ? position - 1 : position;
						index = Math.max(0, Math.min(infos.size() - 1, index));
						mImageCycleViewListener.onImageClick(infos.get(index), position, v);
					}
				}
			});
		}
		// False for a single picture, so it cannot be swiped.
		viewPager.setScrollble(!isSingle);
		// A new adapter each time, because the page list was replaced and the adapter keeps no
		// data of its own.
		viewPager.setAdapter(new ViewPagerAdapter());
		indicatorLayout.removeAllViews();
		int n = infos.size();
		indicators = new ImageView[n];
		for (int i = 0; i < n; i++) {
			indicators[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			indicatorLayout.addView(indicators[i], lp);
		}
		// Dots show only when requested, not in single mode, and with at least two pictures.
		indicatorLayout.setVisibility(showIndicator && !isSingle && n > 1 ? View.VISIBLE : View.GONE);
		// Cycle mode starts on page 1, the first real picture; with one page or none there is no
		// padding to skip.
		int start = isCycle && imageViews.size() > 1 ? 1 : 0;
		viewPager.setCurrentItem(start, false);
		// Sets the dots directly, because setCurrentItem may not report a page the pager is
		// already on.
		setIndicator(start);
	}

	/**
	 * Needs at least three pages, the fewest that hold a copy on each side. With C, A, B, C, A,
	 * resting on 0 jumps to 3, the real C, and resting on 4 jumps to 1, the real A. There is no
	 * animation, so the switch is not seen.
	 */
	private void jumpFromCopy() {
		if (viewPager == null || !isCycle || imageViews.size() < 3) {
			return;
		}
		int max = imageViews.size() - 1;
		int position = viewPager.getCurrentItem();
		if (position == 0) {
			viewPager.setCurrentItem(max - 1, false);
		} else if (position == max) {
			viewPager.setCurrentItem(1, false);
		}
	}

	private void setIndicator(int position) {
		int n = indicators.length;
		if (n == 0) {
			return;
		}
		// Subtracts the front copy in cycle mode, then wraps with a modulo that stays
		// non-negative. With 3 dots, page 0 gives -1, which wraps to 2, and page 4 gives 3, which
		// wraps to 0.
		int selected = isCycle ? position - 1 : position;
		selected = ((selected % n) + n) % n;
		for (int i = 0; i < n; i++) {
			// A new drawable for every dot on each call: the selected dot is opaque white, the
			// others half-transparent white.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
			indicators[i].setImageDrawable(dot);
		}
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Restarting applies the change at once; before onCreateView it does nothing, and
		// onCreateView starts the wheel itself.
		restartWheel();
	}

	public void setTime(int time) {
		this.time = time;
		// The new interval counts from now, since the pending tick is dropped.
		restartWheel();
	}

	private void restartWheel() {
		if (handler == null) {
			return;
		}
		// Removing first keeps at most one pending tick, so repeated calls never speed the wheel
		// up.
		handler.removeCallbacks(wheelRunnable);
		if (isWheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/** Moves the page dots from the bottom right to the bottom centre. */
	public void setIndicatorCenter() {
		// Null before onCreateView, so an earlier call changes nothing and is not remembered.
		if (indicatorLayout == null) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	/**
	 * Uses the ImageViews themselves as page keys, so isViewFromObject is an identity check and
	 * destroyItem just detaches the view for reuse.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = imageViews.get(position);
			container.addView(v);
			return v;
		}
	}
}
