/*
 * Shows five health-news categories as tabs over a ViewPager, each tab a HealthHeadFragmentChild
 * told its category through a "categoryID" argument from 1 to 5. The adapter creates each child
 * lazily and keeps it in a field. The page listener records the selected tab in index.
 * onActivityResult uses index to forward the result to that tab's child; restoredChild first finds
 * the child in the child fragment manager if the field is empty.
 */
package com.renvovia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.fenlalia.lorbeza.R;
import com.renvovia.pagerindicator.TabPageIndicator;

public class HealthHeadFragment extends JXBaseFragmentNew {

	private HealthHeadFragmentChild hotPoint, healthcare, bisexual, householdRemedy, linesDietetic;
	private View view;
	/**
	 * Tab titles in page order; their count sets the number of pages, and position n carries
	 * categoryID n+1.
	 */
	private final String[] TITLE = new String[] { "热点", "养生保健",
			"两性生活", "家庭用药", "育儿心经"};
	/**
	 * Position of the selected tab, updated by the page listener and read by onActivityResult.
	 */
	private int index = 0;
	
	// Returns the cached child, or the one the child fragment manager restored for this category.
	private HealthHeadFragmentChild restoredChild(HealthHeadFragmentChild cached, int categoryID) {
		if (cached != null) return cached;
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (f instanceof HealthHeadFragmentChild && f.getArguments() != null
						&& f.getArguments().getInt("categoryID") == categoryID) {
					return (HealthHeadFragmentChild) f;
				}
			}
		}
		return null;
	}
	
	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		// The theme wrapper applies the indicator style to the inflated tab layout.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.find_home_StyledIndicators);
		view = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.health_head, container,false);
		return  view;
		
	}

	@Override
	public void initView() {
		tb.mMiddleTv.setText("健康头条");
		tb.setVisibility(View.VISIBLE);
		tb.mLeftTv.setVisibility(View.INVISIBLE);
		
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        // A limit of 5 covers the four neighbours of any page, so all five child fragments stay
        // created while the pager lives.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);
        
        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.health_headerlines_indicator);
        // The indicator takes its tab titles from the adapter's getPageTitle.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new OnPemeChangeListener());

	}

	@Override
	public void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				if(hotPoint == null){
					hotPoint = new HealthHeadFragmentChild();
					Bundle idBundle =new Bundle();
					idBundle.putInt("categoryID", 1);
					hotPoint.setArguments(idBundle);
				}
				return hotPoint;
			case 1:
				if(healthcare == null){
					healthcare = new HealthHeadFragmentChild();
					Bundle idBundle =new Bundle();
					idBundle.putInt("categoryID", 2);
					healthcare.setArguments(idBundle);
				}
				return healthcare;
			case 2:
				if(bisexual == null){
					bisexual = new HealthHeadFragmentChild();
					Bundle idBundle =new Bundle();
					idBundle.putInt("categoryID", 3);
					bisexual.setArguments(idBundle);
				}
				return bisexual;
			case 3:
				if(householdRemedy == null){
					householdRemedy = new HealthHeadFragmentChild();
					Bundle idBundle =new Bundle();
					idBundle.putInt("categoryID", 4);
					householdRemedy.setArguments(idBundle);
				}
				return householdRemedy;
			case 4:
				if(linesDietetic == null){
					linesDietetic = new HealthHeadFragmentChild();
					Bundle idBundle =new Bundle();
					idBundle.putInt("categoryID", 5);
					linesDietetic.setArguments(idBundle);
				}
				return linesDietetic;
			}
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the five titles for any non-negative position.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}
	
	// 记录当前选中的页面，用于转发onActivityResult
	private class OnPemeChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
			index = arg0;
		}	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the child on the visible tab receives the result; the others never see it.
		switch (index) {
		case 0:
			hotPoint = restoredChild(hotPoint, 1);
			hotPoint.onActivityResult(requestCode, resultCode, data);
			break;
		case 1:
			healthcare = restoredChild(healthcare, 2);
			healthcare.onActivityResult(requestCode, resultCode, data);
			break;
		case 2:
			bisexual = restoredChild(bisexual, 3);
			bisexual.onActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			householdRemedy = restoredChild(householdRemedy, 4);
			householdRemedy.onActivityResult(requestCode, resultCode, data);
			break;
		case 4:
			linesDietetic = restoredChild(linesDietetic, 5);
			linesDietetic.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
