/*
 * Draws the pull-to-refresh header as a vertical box holding one horizontal row of arrow, spinner
 * and status text. The row starts at height zero, and its layout height is the header's visible
 * height: onMove grows and shrinks it, and smoothScrollTo animates it. The owner calls onMove on
 * each finger move, releaseAction when the finger lifts, and refreshComplete when its refresh is
 * over. The state switches between 0 and 1 while pulling. It goes to 2 on a release past
 * mMeasuredHeight, to 3 on completion, and back to 0 once the closing animation ends.
 */
package com.xrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView: an arrow (a spinner while refreshing) and a status
 * line, in a box whose visible height follows the pull. States: 0 pull to refresh, 1 release to
 * refresh (pulled past the full height), 2 refreshing, 3 done.
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private int mState = STATE_NORMAL;
    /** The full height of the header, reached when the pull can be released to refresh. */
    private final int mMeasuredHeight;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in pixels. At density 2 this is 120, so a pull must show more than 120 px of the
        // row before a release refreshes.
        mMeasuredHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        // Arrow and spinner share one 24dp square, and half of that square pads the text away from
        // them.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
        mContainer.addView(mArrowImageView, new LayoutParams(size, size));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner starts hidden, and setState swaps it with the arrow.
        mProgressBar.setVisibility(View.GONE);
        mContainer.addView(mProgressBar, new LayoutParams(size, size));
        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.GRAY);
        mStatusTextView.setPadding(size / 2, 0, 0, 0);
        mStatusTextView.setText("下拉刷新");
        mContainer.addView(mStatusTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Height 0 keeps the header invisible until a pull; setVisibleHeight changes only this
        // child's height, never the outer box's.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
    }

    public int getState() {
        return mState;
    }

    void setState(int state) {
        // A repeated state returns here, so onMove can call setState on every move without
        // touching the views.
        if (state == mState) {
            return;
        }
        // The arrow shows only while pulling (states 0 and 1) and the spinner only in state 2; in
        // state 3 neither shows, just the text.
        mArrowImageView.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        // Turned 180 degrees, the down arrow points up, the cue that releasing now will refresh.
        mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        switch (state) {
            case STATE_NORMAL:
                mStatusTextView.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
        }
        // Stored after the views are updated. A value outside 0 to 3 still hides both icons and is
        // stored, but leaves the text as it was.
        mState = state;
    }

    int getVisibleHeight() {
        // Reads the row's layout height rather than its measured one, so it returns the last value
        // set even before a layout pass.
        return mContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamped at zero so a fast upward move cannot give a negative height: a height of 30 with
        // a delta of -50 sets 0.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    /** Follows the finger: delta pixels more (or less) of the header are shown. */
    void onMove(float delta) {
        // A move acts only if the header is already showing or the finger moves down; an upward
        // move on a hidden header is left to the list.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // In states 2 and 3 the height still follows the finger, but the state is kept, so a
            // second pull cannot start another refresh.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                // With mMeasuredHeight 120, a shown height of 121 gives state 1, and 120 or less
                // gives state 0.
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * The finger is up: starts refreshing if pulled far enough, and shrinks the header to its
     * full height (refreshing) or away.
     *
     * @return true if a refresh has just started
     */
    boolean releaseAction() {
        int height = getVisibleHeight();
        // A hidden header has nothing to animate and cannot start a refresh.
        if (height == 0) {
            return false;
        }
        boolean isOnRefresh = false;
        // Only a pull past the full height from state 0 or 1 starts a refresh; a release in state
        // 2 or 3 just animates.
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // While refreshing, the header settles at its full height to show the spinner; otherwise
        // it shrinks to 0 with the state left as it is.
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0, false);
        return isOnRefresh;
    }

    /** Shows "done" for a moment, then hides the header and returns to state 0. */
    void refreshComplete() {
        // The text changes at once, and the header holds its height for 200 ms before it starts to
        // close.
        setState(STATE_DONE);
        postDelayed(new Runnable() {
            public void run() {
                // With reset true, the state returns to 0 only after the 300 ms shrink ends. A
                // pull during the shrink finds state 3, which onMove leaves alone.
                smoothScrollTo(0, true);
            }
        }, 200);
    }

    private void smoothScrollTo(int destHeight, final boolean reset) {
        // Starts from wherever the row is now, so a call made during another animation continues
        // from that height.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reset) {
                    setState(STATE_NORMAL);
                }
            }
        });
        animator.start();
    }
}
