/*
 * Hosts a two-tab pager whose pages, a FindActivityFragment and a HealthHeadFragment, are created
 * lazily by the inner adapter and kept in fields. initView binds the TabPageIndicator to the pager
 * and opens the tab named by the static JXActionUtil.FIND_INDEX. indicatorChange keeps two
 * underline images in step with the selected page. Activity results that reach this fragment are
 * passed on to the health page.
 */
package com.renvovia.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlalia.lorbeza.R;
import com.renvovia.pagerindicator.TabPageIndicator;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;

public class FindFragment extends JXBaseFragmentNew {
    private static Context mContext;
    private View view;

    private ViewPager pager;
    private TabPageIndicator indicator;
    private final String[] TITLE = {"精彩活动", "健康头条"};

    private ImageView activity_lines;
    private ImageView healthLins_lines;

    FindActivityFragment findActivityFragment;
    HealthHeadFragment healthHeadLinesFragment;
    private ImageView chenjinshi_view;


    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup mContainer) {
        mContext = inflater.getContext();
        // The inflater is cloned inside the find_home_StyledIndicators theme, so views in
        // R.layout.find resolve their theme attributes from that style instead of the activity's
        // theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.find_home_StyledIndicators);
        LayoutInflater MyInflater = inflater.cloneInContext(contextThemeWrapper);
        view = MyInflater.inflate(R.layout.find, mContainer, false);

        return view;
    }

    @Override
    public void initView() {

        activity_lines = (ImageView) findViewById(R.id.activity_lines);
        healthLins_lines = (ImageView) findViewById(R.id.healthLins_lines);

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        pager = (ViewPager) findViewById(R.id.find_main_pager);
        // With only two pages, this limit keeps both page fragments alive while switching tabs.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.find_main_indicator);
        indicator.setViewPager(pager);
        // FIND_INDEX is a shared static that chooses the starting tab. It is used up here and
        // reset to 0, so a later build of this view opens on the first tab unless it is set again.
        indicator.setCurrentItem(JXActionUtil.FIND_INDEX);

        // Called directly because the listener below is attached after the starting tab is set, so
        // it never reports that first selection.
        indicatorChange(JXActionUtil.FIND_INDEX);
        JXActionUtil.FIND_INDEX = 0;

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicatorChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        chenjinshi_view = (ImageView) findViewById(R.id.chenjinshi_view);


        // Translucent status bars start at API 19, where the chenjinshi_view placeholder is shown.
        // Below that, the indicator instead gets a fixed 50dp height and 20dp side margins.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            chenjinshi_view.setVisibility(View.VISIBLE);

        } else {
            //将indicator相应的设置一下
            LinearLayout.LayoutParams params_indicator = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 50f));
            params_indicator.setMargins(Utils.dip2px(getActivity(), 20f), 0, Utils.dip2px(getActivity(), 20f), 0);

            // These are LinearLayout params, so the indicator's parent must be a LinearLayout for
            // them to apply.
            indicator.setLayoutParams(params_indicator);

        }

    }

    @Override
    public void initData() {
        // This fragment loads no data of its own, so the base loading and empty views are hidden
        // at once.
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, position 1 gives TITLE[1], and a position of 2 would wrap round to
            // TITLE[0].
            return TITLE[position % TITLE.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 map to a page; any other position returns null, and getCount
            // limits the pager to those two.
            JXBaseFragmentNew df = null;
            if (position == 0) {
                if (findActivityFragment == null) {
                    findActivityFragment = new FindActivityFragment();
                }
                df = findActivityFragment;
            } else if (position == 1) {
                if (healthHeadLinesFragment == null) {
                    healthHeadLinesFragment = new HealthHeadFragment();
                }
                df = healthHeadLinesFragment;
            }
            return df;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment it already holds under this pager's tag, for
            // example after recreation, without calling getItem. Storing the returned item keeps
            // the fields pointing at the attached instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                findActivityFragment = (FindActivityFragment) item;
            } else if (position == 1) {
                healthHeadLinesFragment = (HealthHeadFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }

    private void indicatorChange(int i) {
        //只显示当前页对应的指示线
        if (i == 0) {
            activity_lines.setVisibility(View.VISIBLE);
            healthLins_lines.setVisibility(View.INVISIBLE);
        } else if (i == 1) {
            activity_lines.setVisibility(View.INVISIBLE);
            healthLins_lines.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the health page receives results, and only once it has been created.
        if (healthHeadLinesFragment != null) {
            healthHeadLinesFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
