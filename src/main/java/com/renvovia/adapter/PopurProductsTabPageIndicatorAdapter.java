/*
 * Feeds a two-tab pager with PopularProductsFragment pages. Each page is built fresh in getItem
 * and gets its tab title under the "arg" bundle key. getCount and getPageTitle both read the TITLE
 * array, so adding a title adds a tab.
 */
package com.renvovia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvovia.ui.PopularProductsFragment;

public class PopurProductsTabPageIndicatorAdapter extends FragmentPagerAdapter {

	private PopularProductsFragment fragment01;
	private PopularProductsFragment fragment02;
	private String[] TITLE = new String[] { "热销商品TOP10", "最受欢迎商品TOP10" };
	private FragmentManager myFM;
	public PopurProductsTabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
		myFM=fm;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gets the first title; every other position gets the second.
		if (position == 0) { 
				fragment01 = new PopularProductsFragment();
				Bundle bundle = new Bundle();
				bundle.putString("arg", TITLE[0]);
				fragment01.setArguments(bundle);
				return fragment01;
		}else {  
			fragment02 = new PopularProductsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("arg", TITLE[1]);
			fragment02.setArguments(bundle);
			return fragment02;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		fragment01 = (PopularProductsFragment) super.instantiateItem(container, position);
		return fragment01;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Modulo keeps the index inside the array, e.g. position 3 maps to 3 % 2 = 1.
		return TITLE[position % TITLE.length];
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}

}
