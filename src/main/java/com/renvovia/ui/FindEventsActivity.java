/*
 * Hosts two tabs, newest arrivals and hot sellers, in a MyViewPager. An inner FragmentPagerAdapter
 * supplies the pages and a TabPageIndicator labels them. initView fills the title list before
 * attaching the adapter, because getCount and getPageTitle read that list. Each tab fragment is
 * built once and kept in the activity's fields.
 */
package com.renvovia.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.pagerindicator.TabPageIndicator;
import com.renvovia.view.MyViewPager;
import com.renvovia.view.TitleBar;

import java.util.ArrayList;

// 发现精彩活动
public class FindEventsActivity extends JXBaseAct {
    private NewShelvesFragment newShelvesFragment;
    private GoodSellingFragment goodSellingFragment;
    View view;
    FragmentPagerAdapter adapter;
    TabPageIndicator indicator;
    TitleBar titlebar;
    public ArrayList<String> list = new ArrayList<String>();

    @Override
    protected View getCustomView() {
        view = LayoutInflater.from(this).inflate(R.layout.find_events, null);
        return view;
    }

    @Override
    protected void initView() {
        // Titles must be added before setAdapter, because the pager asks getCount for the page
        // count as soon as the adapter is attached.
        list.add("最新上架");
        list.add("爆款热销");
         tb.mMiddleTv.setText("精彩活动");
         tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindEventsActivity.this.finish();
                    }
         });
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        MyViewPager pager = (MyViewPager) findViewById(R.id.pager);
        pager.setScrollble(false);
        pager.setAdapter(adapter);
        // With two pages, a limit of one keeps both fragments alive while either is shown.
        pager.setOffscreenPageLimit(1);

        indicator = (TabPageIndicator) findViewById(R.id.find_events_indicator);
        indicator.setViewPager(pager);
        // The listener is registered through the indicator after the indicator is bound to the
        // pager; all three handlers are empty.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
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
            // Position 0 yields the new-shelves fragment and any other position the good-selling
            // fragment. Each is created on first request and reused after that.
            if (position == 0) {
                if (newShelvesFragment == null) {
                    newShelvesFragment = new NewShelvesFragment();
                }
                return newShelvesFragment;
            } else {
                if (goodSellingFragment == null) {
                    goodSellingFragment = new GoodSellingFragment();
                }
                return goodSellingFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Modulo keeps the lookup in range, e.g. position 2 with two titles reads index 0.
            return list.get(position % list.size());
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
