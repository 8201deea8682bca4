/*
 * Hosts five tabs in a ViewPager with a TabPageIndicator, each tab a HealthHeaderLinesFragment
 * whose arguments carry categoryID 1 to 5 for pager positions 0 to 4. The adapter creates each
 * fragment once and keeps it in a field. A page change listener records the selected position in
 * index, and onActivityResult uses that index to forward the result to one tab's fragment. When
 * those fields are still empty, findRestored looks the fragments up by categoryID.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import com.fenlalia.lorbeza.R;
import com.renvovia.pagerindicator.TabPageIndicator;

public class HealthHeadLinesActivity extends JXBaseAct{

	private View view;
	/**
	 * Tab titles in pager order; the array length is the tab count.
	 */
	private final String[] TITLE = new String[] { "热点", "养生保健", "两性生活", "家庭用药",
			"育儿心经" };
	/**
	 * One fragment per tab, filled lazily by getItem or by findRestored and read by
	 * onActivityResult.
	 */
	private HealthHeaderLinesFragment hotPoint,healthcare,bisexual,householdRemedy,linesDietetic;
	/**
	 * Selected pager position; it starts at 0, the pager's first page, and only onPageSelected
	 * updates it.
	 */
	private int index = 0;
	@Override
	protected View getCustomView() {
		view = LayoutInflater.from(this).inflate(R.layout.health_headlines,
				null);
		
		return view;
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("健康头条");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HealthHeadLinesActivity.this.finish();
			}
		});
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// A limit of 5 with five pages keeps every tab's fragment alive, so switching tabs does
		// not destroy the others.
		pager.setOffscreenPageLimit(5);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.health_headerlines_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				index = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	@Override
	protected void initData() {
		// No data is loaded here, since each tab's fragment loads its own list, so the loading and
		// empty views are hidden at once.
		hideLoadingView();
		hideEmptyView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the selected tab's fragment gets the result. Its field is set by getItem, or taken
		// from the fragment manager when the pager restored it without calling getItem.
		if (hotPoint == null) hotPoint = findRestored(1);
		if (healthcare == null) healthcare = findRestored(2);
		if (bisexual == null) bisexual = findRestored(3);
		if (householdRemedy == null) householdRemedy = findRestored(4);
		if (linesDietetic == null) linesDietetic = findRestored(5);
		// Position p goes to the fragment with categoryID p + 1, e.g. index 2 goes to bisexual,
		// which has categoryID 3.
		switch (index) {
		case 0:
			hotPoint.onActivityResult(requestCode, resultCode, data);
			break;
		case 1:
			healthcare.onActivityResult(requestCode, resultCode, data);
			break;
		case 2:
			bisexual.onActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			householdRemedy.onActivityResult(requestCode, resultCode, data);
			break;
		case 4:
			linesDietetic.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * Scans the fragments the manager holds and returns the first HealthHeaderLinesFragment whose
	 * arguments hold the given categoryID, or null when the manager has none or none match.
	 */
	private HealthHeaderLinesFragment findRestored(int categoryID) {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (f instanceof HealthHeaderLinesFragment && f.getArguments() != null
						&& f.getArguments().getInt("categoryID") == categoryID) {
					return (HealthHeaderLinesFragment) f;
				}
			}
		}
		return null;
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// getCount limits positions to 0 to 4, so the modulo returns TITLE[position]
			// unchanged.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		/**
		 * Creates a position's fragment only the first time, giving it a Bundle with categoryID =
		 * position + 1, and returns the stored one afterwards; positions outside 0 to 4 give null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (hotPoint == null) {
					hotPoint = new HealthHeaderLinesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("categoryID", 1);
					hotPoint.setArguments(bundle);
				}
				fragment = hotPoint;
			} else if (position == 1) {
				if (healthcare == null) {
					healthcare = new HealthHeaderLinesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("categoryID", 2);
					healthcare.setArguments(bundle);
				}
				fragment = healthcare;
			} else if (position == 2) {
				if (bisexual == null) {
					bisexual = new HealthHeaderLinesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("categoryID", 3);
					bisexual.setArguments(bundle);
				}
				fragment = bisexual;
			} else if (position == 3) {
				if (householdRemedy == null) {
					householdRemedy = new HealthHeaderLinesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("categoryID", 4);
					householdRemedy.setArguments(bundle);
				}
				fragment = householdRemedy;
			} else if (position == 4) {
				if (linesDietetic == null) {
					linesDietetic = new HealthHeaderLinesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("categoryID", 5);
					linesDietetic.setArguments(bundle);
				}
				fragment = linesDietetic;
			}
			return fragment;
		}
	}

}
