/*
 * Wraps the caller's adapter in WrapAdapter, which puts the refresh header, the added views and a
 * footer around its items. DataObserver forwards the caller's change notices with positions
 * shifted past the headers. While the refresh header is attached, touch moves divided by DRAG_RATE
 * go to ArrowRefreshHeader.onMove, and the release goes to releaseAction; a true result from
 * releaseAction calls onRefresh. When scrolling stops with the last row shown, the footer appears
 * and onLoadMore runs once, guarded by isLoadingData until loadMoreComplete. Changes to
 * pullRefreshEnabled or mHeaderViews shift the wrapper's positions, so each such change notifies
 * it.
 */
package com.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter set is wrapped: position 0 is
 * the ArrowRefreshHeader (while pull-to-refresh is on), then the views given to addHeaderView,
 * then the adapter's items, then a "loading" footer. Pulling down at the top and releasing past
 * the header's height calls LoadingListener.onRefresh() (end it with refreshComplete());
 * coming to rest with the last row shown calls onLoadMore() (end it with loadMoreComplete()).
 * Headers and the footer span all columns of a GridLayoutManager.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * onCreateViewHolder would take a caller view type equal to these, or at or below
     * HEADER_INIT_INDEX, for one of the wrapper's own rows.
     */
    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_FOOTER = -3;
    /**
     * Added views get types counting down from here: the first -1000, the second -1001, and so on.
     */
    private static final int HEADER_INIT_INDEX = -1000;
    /**
     * Finger travel divided by this is header growth: a 90 px move shows 30 px more header.
     */
    private static final float DRAG_RATE = 3;

    private final List<View> mHeaderViews = new ArrayList<View>();
    private final ArrowRefreshHeader mRefreshHeader;
    private final LinearLayout mFootView;
    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean isLoadingData = false;
    /**
     * -1 means no last position, and onTouchEvent then takes the next event's Y.
     */
    private float mLastY = -1;
    private LoadingListener mLoadingListener;
    /**
     * One observer, moved to whichever adapter is set, so setAdapter can unregister it from the
     * old one.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        // RecyclerView layout params let the header serve as an item view of the wrapper.
        mRefreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFootView = new LinearLayout(context);
        mFootView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mFootView.setPadding(0, pad, 0, pad);
        mFootView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, 0, 0, 0);
        mFootView.addView(text);
        mFootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer row is always in the wrapper; this visibility alone decides whether it shows.
        mFootView.setVisibility(View.GONE);
    }

    public ArrowRefreshHeader getmRefreshHeader() {
        return mRefreshHeader;
    }

    /** The header always shows the platform's spinner; the style number picks nothing else. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The footer always shows the platform's spinner; the style number picks nothing else. */
    public void setLaodingMoreProgressStyle(int style) {
    }

    public void addHeaderView(View view) {
        // Rows of the wrapper need RecyclerView params, so views without params get full-width,
        // wrap-height ones.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // A full refresh, because every later position shifts by one.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /** Ends the refresh and shows again the view the caller hid while the header was pulled. */
    public void refreshComplete(View view) {
        refreshComplete();
        // Shown as the done state begins; the header itself starts closing 200 ms later.
        view.setVisibility(View.VISIBLE);
    }

    public void loadMoreComplete() {
        // Clears the guard so the next idle stop at the end of the list may load again.
        isLoadingData = false;
        mFootView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Detaches the observer from the old adapter so its changes stop reaching the new
            // wrapper.
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter == null) {
            mWrapAdapter = null;
            // With mWrapAdapter null, the span lookup falls back to one span per position.
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        // Registered after the wrapper exists, because DataObserver calls mWrapAdapter.
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and the footer take a whole row: with 3 spans, the refresh header
                    // gets 3 and each item 1.
                    return mWrapAdapter != null && !mWrapAdapter.isContent(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Acts only when scrolling has come to rest, a listener is set, and no load is already
        // running.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also load more; other managers
        // never do.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loads when the last wrapper position (the footer) is visible and no refresh is running
        // or done. The list must also hold more rows than are laid out, so a list that fits on
        // screen never loads.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            // Shown before the callback, so a listener that calls loadMoreComplete at once hides
            // it again.
            mFootView.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a reset to -1 an event starts from its own Y, so its delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta steady while the list's views move under the
                // finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows only while its view is attached, which isOnTop reports.
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // The pull grows the header instead of scrolling the list.
                        return false;
                    }
                }
                break;
            default:
                // Every other action, up and cancel included, ends the gesture and clears the
                // start Y.
                mLastY = -1;
                // releaseAction runs even with no listener, so the header still animates;
                // onRefresh is called only when it reports a new refresh.
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction()
                        && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The refresh header has a parent only while RecyclerView holds it among its laid-out
        // children.
        return mRefreshHeader.getParent() != null;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        int headersCount() {
            // The refresh header counts only while pull-to-refresh is on: two added views plus it
            // give 3.
            return mHeaderViews.size() + (pullRefreshEnabled ? 1 : 0);
        }

        boolean isContent(int position) {
            // With 3 headers and 5 items the count is 9; positions 3 to 7 are content, and 8 is
            // the footer.
            return position >= headersCount() && position < getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled && position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headersCount()) {
                // With refresh on, position 1 is added view 0 with type -1000, and position 2 has
                // type -1001.
                return HEADER_INIT_INDEX - (position - (pullRefreshEnabled ? 1 : 0));
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - headersCount());
        }

        @Override
        public long getItemId(int position) {
            return isContent(position) ? mAdapter.getItemId(position - headersCount()) : -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            // Reverses the type, so -1001 gives index 1; types past the list's end go to the
            // caller adapter.
            if (viewType <= HEADER_INIT_INDEX && HEADER_INIT_INDEX - viewType < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(HEADER_INIT_INDEX - viewType));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer views need no binding; only content rows reach the caller, at
            // shifted positions.
            if (isContent(position)) {
                mAdapter.onBindViewHolder(holder, position - headersCount());
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Caller item 0 with 3 headers is wrapper position 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.headersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = mWrapAdapter.headersCount();
            // Both ends of the move are shifted by the same header count.
            mWrapAdapter.notifyItemMoved(fromPosition + offset, toPosition + offset);
        }
    }
}
