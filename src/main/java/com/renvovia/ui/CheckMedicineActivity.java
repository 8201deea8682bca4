/*
 * Hosts a two-page pager for finding medicines, by disease on page 0 and by letter on page 1,
 * under a title bar whose left item finishes the activity. initView binds a ViewPager to a
 * TabPageIndicator. Each page change then swaps which of two LinearLayouts is visible. initData
 * only hides the loading and empty views, and the fragments on the pages run their own logic.
 */
package com.renvovia.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlalia.lorbeza.R;
import com.renvovia.pagerindicator.TabPageIndicator;
import com.renvovia.view.TitleBar;

public class CheckMedicineActivity extends JXBaseAct{
	/**
	 * Tab titles: find medicine by disease, find medicine by letter. The array's length is the
	 * page count, and each index matches the fragment getItem returns for it.
	 */
	private final String[] TITLE = new String[]{"按照疾病找药品","按照字母找药品"};
	private CheckMedicineByLetter checkMedicineByLetter;
	private CheckMedicineByDisease checkMedicineByDisease;
	private LinearLayout linear_check_medicine_item01;
	private LinearLayout linear_check_medicine_item02;
	private View view;
	TitleBar titlebar;
	@Override
	protected View getCustomView() {
		view = LayoutInflater.from(this).inflate(R.layout.check_medicine,null);
		return view;
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("快速找药");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		linear_check_medicine_item01 = (LinearLayout) findViewById(R.id.linear_check_medicine_item01);
		linear_check_medicine_item02 = (LinearLayout) findViewById(R.id.linear_check_medicine_item02);
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.check_medicine_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Page 0 hides item01 and shows item02, and every other page does the reverse.
				if(arg0 == 0){
					linear_check_medicine_item01.setVisibility(View.INVISIBLE);
					linear_check_medicine_item02.setVisibility(View.VISIBLE);
				}else{
					linear_check_medicine_item02.setVisibility(View.INVISIBLE);
					linear_check_medicine_item01.setVisibility(View.VISIBLE);
				}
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
		hideLoadingView();
		hideEmptyView();
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			JXBaseFragmentNew jxbfn;
			if(position==0){
				// Fragments are created lazily and kept in activity fields, so every getItem call
				// for a page returns the same instance.
				if(checkMedicineByDisease==null){
					checkMedicineByDisease = new CheckMedicineByDisease();
				}
        		jxbfn = checkMedicineByDisease;
			}else{
				 if(checkMedicineByLetter==null){
					 checkMedicineByLetter = new CheckMedicineByLetter();
				 }
        		 jxbfn = checkMedicineByLetter;
			}
			 return jxbfn;
		}

		@Override
		public CharSequence getPageTitle(int position) {
           // The modulo keeps any position within the bounds of TITLE.
           return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

}
