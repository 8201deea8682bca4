/*
 * Pages fragments over a String array and adds one trailing loading page while isEnd is false.
 * getItem goes through a static factory on the loading fragment. That factory returns the
 * subclass's fragment for a real entry, or a loading fragment for the index past the end. When
 * that loading fragment's activity is created, it starts requestNext unless a request is already
 * running, or removes itself if the data has ended. The subclass must then enlarge mList or call
 * setEnd, and then call notifyDataRequestFinished. Loading fragments report POSITION_NONE, so the
 * pager rebuilds that index with real content.
 */
package com.renvovia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class EndlessViewPagerAdapter<T> extends
        FragmentStatePagerAdapter {
    /**
     * The page data is read directly by getCount and the factory, so subclasses replace it with
     * the longer array before finishing a request.
     */
    protected String[] mList;
    private boolean isEnd;
    private boolean isLoading;
    private int mLoadingLayoutID;
    private ViewPager mViewPager;

    public EndlessViewPagerAdapter(FragmentManager fm, ViewPager viewPager, String[] list, int loadingLayoutID) {
        super(fm);
        mList = list;
        this.mLoadingLayoutID = loadingLayoutID;
        mViewPager = viewPager;
    }

    public String[] getDataList() {
        return mList;
    }

    @Override
    public Fragment getItem(int position) {
        return EndlessViewPagerLoadingFragment.getInstance(this, position);
    }

    protected abstract Fragment getItemFragment(int position, T obj);

    private Fragment getObjFragment(int position, Object obj) {
        // The String entry is handed to the subclass as T through an unchecked cast.
        return getItemFragment(position, (T) obj);
    }

    private int getLoadingLayoutID() {
        return mLoadingLayoutID;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof EndlessViewPagerLoadingFragment) {
            // POSITION_NONE makes the pager drop the loading fragment on notifyDataSetChanged and
            // call getItem again for that index. Real pages keep the default behaviour.
            return FragmentStatePagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public int getCount() {
        // With 5 entries and more to come there are 6 pages, and page 5 is the loading page. Once
        // isEnd is set, the count is 5.
        return isEnd ? mList.length : mList.length + 1;
    }

    public void setEnd(boolean b) {
        isEnd = b;
    }

    private void setLoading(boolean b) {
        isLoading = b;
    }

    /**
     * True only when more data may exist and no request is in flight, so a recreated loading
     * fragment does not issue a second request.
     */
    public boolean shoudRequestNext() {
        return !isEnd && !isLoading;
    }

    private void destroyItem(int position) {
        this.destroyItem(mViewPager, position, null);
    }

    private void doRequest() {
        // The flag is set before requestNext runs, so a quick repeat trigger already sees a
        // request in progress.
        setLoading(true);
        requestNext();
    }

    protected abstract void requestNext();

    public void notifyDataRequestFinished() {
        // Subclasses call this when a request completes, after putting the longer list in mList
        // or calling setEnd. It clears the flag and refreshes the pages.
        setLoading(false);
        this.notifyDataSetChanged();
    }

    public static class EndlessViewPagerLoadingFragment extends Fragment {
        private static final String INDEX_KEY = "__index";
        /**
         * Static, so one value is shared by every loading fragment. It is overwritten by each
         * getInstance call and holds the adapter that most recently built a page.
         */
        private static EndlessViewPagerAdapter<?> mAdapter;
        private int index;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mAdapter != null) {
                // The index comes from the arguments that newInstance stored.
                index = getArguments().getInt(INDEX_KEY);
                if (mAdapter.isEnd) {
                    // Once no more data will come, the loading page removes itself through the
                    // pager, and the refresh applies the count that no longer includes it.
                    mAdapter.destroyItem(mAdapter.mViewPager, index, this);
                    mAdapter.notifyDataSetChanged();
                } else if (mAdapter.shoudRequestNext()) {
                    mAdapter.doRequest();
                }
            }
        }

        private static Fragment getInstance(EndlessViewPagerAdapter<?> adapter, int index) {
            mAdapter = adapter;
            // With an array of length 5, index 3 gets the subclass fragment for entry 3, and index
            // 5 gets a new loading fragment.
            return index < mAdapter.getDataList().length ? mAdapter.getObjFragment(index, mAdapter.getDataList()[index]) : newInstance(index);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the loading layout only when a positive layout ID was given; otherwise it
            // uses the default Fragment view.
            return mAdapter != null && mAdapter.getLoadingLayoutID() > 0 ? inflater.inflate(mAdapter.getLoadingLayoutID(), null) : super.onCreateView(inflater, container, savedInstanceState);

        }

        private static Fragment newInstance(int index) {
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX_KEY, index);
            // The index travels in the arguments Bundle, so it survives the fragment being
            // recreated by the manager.
            Fragment fragment = new EndlessViewPagerLoadingFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
