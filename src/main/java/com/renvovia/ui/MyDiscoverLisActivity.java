/*
 * Hosts two tabs, collections then comments, in a pager that cannot be swiped, and wires the title
 * bar's back and clear buttons. Each tab fragment registers itself through setFragmentMap under
 * its 1-based tab index. The clear button converts the pager's current item to that index, looks
 * up the fragment and calls its cleanAll.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvovia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyDiscoverLisActivity extends JXBaseTabsActivity {

	public static final String TYPE = "type";

	/**
	 * Filled by the tab fragments from their onCreate, using keys 1 and 2.
	 */
	private Map<Integer, JXBaseFragmentNew> map = new HashMap<Integer, JXBaseFragmentNew>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setDestroyItem(false);
        setViewPagerScrollable(false);
		
        tb.mMiddleTv.setText("我的健康头条");
        tb.mRightTv2.setText("清空");
		
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The pager index is 0-based and the map keys are 1-based, so index 0 maps to the
				// collections fragment and index 1 to the comments fragment.
				int currentItem = pager.getCurrentItem() + 1;
				
				if(1 == currentItem) {
					
					MyDiscoverCollectionFragment collectionFragment = (MyDiscoverCollectionFragment) map.get(currentItem);
					collectionFragment.cleanAll();
				}else if(2 == currentItem){
					MyDiscoverCommentFragment commentFragment = (MyDiscoverCommentFragment) map.get(currentItem);
					commentFragment.cleanAll();
				}
			}
		});
        
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				finish();
			}
		});
        
        Utils.clearGTNews(this);
	}
	
	public void setFragmentMap(Integer num,JXBaseFragmentNew fragment){
		map.put(num, fragment);
	}

	@Override
	public String[] initTitle() {

		return new String[]{"收藏","评论"};
	}

	@Override
	public Class<? extends Fragment>[] initFragment() {

		return new Class[]{MyDiscoverCollectionFragment.class,MyDiscoverCommentFragment.class};
	}

	/**
	 * Bundles pair by index with initFragment's classes, giving TYPE 1 to collections and 2 to
	 * comments.
	 */
	@Override
	public Bundle[] initBundle() {

		Bundle bundle2 = new Bundle();
		bundle2.putInt(TYPE, 1);
		
		Bundle bundle3 = new Bundle();
		bundle3.putInt(TYPE, 2);
		
		return new Bundle[]{bundle2,bundle3};
	}

	
	
}
