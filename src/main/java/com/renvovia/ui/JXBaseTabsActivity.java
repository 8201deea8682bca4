/*
 * Base tab activity: subclasses supply parallel arrays of titles, fragment classes and argument
 * bundles, and onCreate builds a ViewPager with a tab indicator whose adapter creates page i from
 * clazz[i] and bundle[i]. The arrays are read before the layout is set, and the page count comes
 * from the title array, so the other two must be at least as long. A bus subscriber registered in
 * onCreate and unregistered in onDestroy renames a tab when a TitleChangedEvent arrives. On API 19
 * and up the status bar is made translucent and a filler view is sized to match it.
 */
package com.renvovia.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.TitleChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.pagerindicator.TabPageIndicator;
import com.renvovia.toolbox.logger.JXLog;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.MyViewPager;
import com.renvovia.view.TitleBar;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

/**
 * 底层所有TabActivity的基类<br>
 */
public abstract class JXBaseTabsActivity extends FragmentActivity {

    private FragmentPagerAdapter adapter;
    /**
     * Intent extra key for the starting tab.
     */
    public static final String INDEX = "index";
    public MyViewPager pager;
    TitleBar tb;
    String title[];
    Class<? extends Fragment> clazz[];
    Bundle bundle[];
    int default_index = 0;
    private TabPageIndicator indicator;
    Object busEventListener;
    /**
     * When false, the adapter skips super.destroyItem, so pages that leave the offscreen range
     * keep their fragments.
     */
    private boolean destroyItem = true;
    private boolean isScrollable=true;

    public boolean isDestroyItem() {

        return destroyItem;
    }

    public void setDestroyItem(boolean destroyItem) {

        this.destroyItem = destroyItem;
    }

    /**
     * Uses pager, so it must only be called after onCreate has bound it.
     */
    public void setViewPagerScrollable(boolean isScrollable) {
        this.isScrollable=isScrollable;
        pager.setScrollble(isScrollable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.Health_HeaderLines_StyledIndicators);
        // If the extra is missing, the start tab stays 0.
        default_index = getIntent().getIntExtra(INDEX, default_index);
        title = initTitle();
        clazz = initFragment();
        bundle = initBundle();

        setContentView(R.layout.jx_common_tabs);

        tb = (TitleBar) findViewById(R.id.jx_tb);

        // Created after the arrays are filled, because getCount and getItem read them.
        adapter = new TabPageIndicatorAdapter(
                getSupportFragmentManager());

        pager = (MyViewPager) findViewById(R.id.jx_tabs_pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) findViewById(R.id.jx_tabs_indicator);

        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override

            public void onPageScrollStateChanged(int state) {
            }
        });
        // An index past the last tab is clamped by ViewPager to the last page.
        pager.setCurrentItem(default_index);


        busEventListener = new Object() {
            @Subscribe
            public void onTitleChangedEvent(TitleChangedEvent event) {

                try {
                    // The indicator's first child holds one tab view per page; an index out of
                    // range gives a null child, and a child that is not a TextView fails the cast,
                    // and both exceptions are caught and printed.
                    ViewGroup title_container = (ViewGroup) indicator.getChildAt(0);
                    TextView child_title = (TextView) title_container.getChildAt(event.getIndex());
                    child_title.setText(event.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        BusProvider.getDefault().register(busEventListener);

        CJBar();

    }

    int titleBarHeight = 0;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public void CJBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBar = findViewById(R.id.status_bar_filler);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            // The filler height is set to the status bar height so content starts below the
            // translucent bar.
            layoutParams.height = PhoneUtil.getStatusBarHeight(this);
            titleBarHeight = RENVOVIA.TTITLEBARHEIGHT + Utils.dip2px(this, PhoneUtil.getStatusBarHeight(this));
            statusBar.setLayoutParams(layoutParams);
            int color = getResources().getColor(R.color.actionbar_bg);
            statusBar.setBackgroundColor(color);
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int ind) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position; the
            // bundle becomes the new fragment's arguments.
            return Fragment.instantiate(JXBaseTabsActivity.this, clazz[ind].getName(), bundle[ind]);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // With destroyItem false, the fragment is not detached and its view stays alive.
            if (destroyItem) {
                super.destroyItem(container, position, object);
            } else {
                JXLog.d("in viewpager not destroyItem");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array; since getCount equals
            // title.length, positions are already in range.
            return title[position % title.length];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(busEventListener);
    }

    public abstract String[] initTitle();

    public abstract Class<? extends Fragment>[] initFragment();

    public abstract Bundle[] initBundle();

}
