/*
 * All touches enter through dispatchTouchEvent, which forwards them to the current page or, once a
 * vertical drag passes the touch slop, adds them to mRawFlipDistance. applyOverFlip maps that to
 * the drawn distance for setFlipDistance. setFlipDistance derives mCurrentPage by rounding and
 * calls updatePages to swap the held child views. settled tracks mSettledPage separately, so the
 * flip listener fires only when a page is finally reached. On release, flipToNearest animates to a
 * page boundary, and peakNext drives the same distance with its own animator. dispatchDraw
 * replaces normal child drawing with the still halves and a perspective-tilted turning half from
 * setupMatrix.
 */
package com.renverex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's views as pages that turn over a horizontal fold in the middle, like a
 * flip board: dragging up turns the lower half of the page up over the upper half, showing the
 * next page; dragging down goes back. On release it settles on the nearest page, or on the
 * next/previous one after a fling. Past the first or last page the OverFlipper of the
 * OverFlipMode gives the effect (GLOW unless set).
 * <p>
 * The position is a flip distance: FLIP_DISTANCE_PER_PAGE (180, in degrees) per page. Only the
 * current page and its neighbours are held as child views; the current page gets the touches
 * unless a vertical drag starts. The view watches the adapter and keeps the current page when
 * the data changes.
 */
public class FlipView extends FrameLayout {
    /**
     * A page is 180 units, read as degrees of fold when drawing: distance 270 is page 1 turned
     * halfway to page 2.
     */
    static final int FLIP_DISTANCE_PER_PAGE = 180;
    private static final int MAX_SINGLE_PAGE_FLIP_ANIM_DURATION = 300;
    private static final int PEAK_ANIM_DURATION = 300;
    /**
     * The peak lifts the page by 27 units, 15 percent of a page.
     */
    private static final float PEAK_DISTANCE = FLIP_DISTANCE_PER_PAGE * 0.15f;

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious,
                        float overFlipDistance, float flipDistancePerPage);
    }

    private ListAdapter mAdapter;
    /**
     * Cached adapter count; refreshed only in setAdapter and dataSetChanged, and checked before
     * every page lookup.
     */
    private int mPageCount = 0;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };
    /**
     * Held child views by adapter position: at most three, the current page and its neighbours.
     */
    private final SparseArray<View> mActivePages = new SparseArray<View>();
    /**
     * The view type each held position was created with, so recycle files a view under the right
     * type even after the adapter's data has changed.
     */
    private final SparseIntArray mActiveTypes = new SparseIntArray();
    /**
     * Spare views per view type, handed back to the adapter as convertView.
     */
    private final SparseArray<List<View>> mRecycled = new SparseArray<List<View>>();

    /**
     * mFlipDistance is what is drawn and what the current page is derived from.
     */
    private float mFlipDistance = 0;
    /**
     * Sums the finger's movement without clamping; keeping it apart from the drawn distance lets a
     * drag past an edge be reversed exactly, while only applyOverFlip's output is drawn.
     */
    private float mRawFlipDistance = 0;
    /**
     * Follows the drawn distance on every frame, while mSettledPage changes only when a flip ends
     * or flipTo runs, and it alone gates the flip listener.
     */
    private int mCurrentPage = 0;
    private int mSettledPage = 0;

    private OverFlipMode mOverFlipMode;
    private OverFlipper mOverFlipper;
    private OnFlipListener mOnFlipListener;
    private OnOverFlipListener mOnOverFlipListener;

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private VelocityTracker mVelocityTracker;
    private boolean mIsFlipping = false;
    /**
     * True when the current page handled ACTION_DOWN, so the rest of the gesture keeps going to it
     * until a flip starts.
     */
    private boolean mChildGotDown = false;
    private float mDownX;
    private float mDownY;
    /**
     * Y of the last flip step; each move adds only the change since then.
     */
    private float mLastY;
    private ValueAnimator mFlipAnimator;
    private ValueAnimator mPeakAnimator;
    /**
     * A peak asked for before pages exist, and whether it plays once or repeats.
     */
    private boolean mPeakNext = false;
    private boolean mPeakOnce = true;

    private final Matrix mMatrix = new Matrix();
    /**
     * Four corners each, as x,y pairs, for setPolyToPoly.
     */
    private final float[] mSrc = new float[8];
    private final float[] mDst = new float[8];
    private final Rect mTopRect = new Rect();
    private final Rect mBottomRect = new Rect();
    /**
     * Black; its alpha is set each frame to darken the turning half.
     */
    private final Paint mShadePaint = new Paint();

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the platform's fling speed, so only a firm flick skips to the neighbouring
        // page.
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mShadePaint.setColor(0xFF000000);
        setOverFlipMode(OverFlipMode.GLOW);
    }

    /**
     * Replaces the adapter and starts again at page 0. The old observer is removed so its changes
     * stop arriving, held views are dropped, and the pool is emptied, since the new adapter's view
     * types may differ.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        stopAnimations();
        for (int i = 0; i < mActivePages.size(); i++) {
            removeView(mActivePages.valueAt(i));
        }
        mActivePages.clear();
        mActiveTypes.clear();
        mRecycled.clear();
        mAdapter = adapter;
        mPageCount = adapter == null ? 0 : adapter.getCount();
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentPage = mSettledPage = 0;
        mFlipDistance = mRawFlipDistance = 0;
        updatePages();
        // A peak asked for before any pages existed plays now.
        if (mPeakNext) {
            startPeak();
        }
        invalidate();
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        mOnFlipListener = onFlipListener;
    }

    public void setOnOverFlipListener(OnOverFlipListener onOverFlipListener) {
        mOnOverFlipListener = onOverFlipListener;
    }

    public void setOverFlipMode(OverFlipMode overFlipMode) {
        mOverFlipMode = overFlipMode;
        mOverFlipper = OverFlipperFactory.create(this, overFlipMode);
    }

    /** Jumps to the page without animation; the flip listener hears of it if the page changes. */
    public void flipTo(int page) {
        if (mPageCount == 0) {
            return;
        }
        stopAnimations();
        // Clamps out-of-range pages: with 5 pages, flipTo(9) goes to page 4.
        page = Math.max(0, Math.min(mPageCount - 1, page));
        setFlipDistance(page * FLIP_DISTANCE_PER_PAGE);
        // The raw distance matches the drawn one, so a following drag starts from here.
        mRawFlipDistance = mFlipDistance;
        settled(page);
    }

    /**
     * Hints that there is a next page by lifting the current page a little and letting it fall
     * back: once when once is true, otherwise over and over until the user touches the view.
     * If there are no pages yet, it runs when the adapter is set.
     */
    public void peakNext(boolean once) {
        mPeakNext = true;
        mPeakOnce = once;
        if (mPageCount > 1) {
            startPeak();
        }
    }

    private void startPeak() {
        mPeakNext = false;
        // The last page has no next page, so nothing plays; the pending flag is cleared anyway.
        if (mCurrentPage >= mPageCount - 1) {
            return;
        }
        // The page's resting distance; the animation rises 27 above it and falls back.
        final float base = mCurrentPage * FLIP_DISTANCE_PER_PAGE;
        if (mPeakAnimator != null) {
            mPeakAnimator.cancel();
        }
        mPeakAnimator = ValueAnimator.ofFloat(base, base + PEAK_DISTANCE);
        mPeakAnimator.setDuration(PEAK_ANIM_DURATION);
        mPeakAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // In reverse mode one repeat makes one lift and one fall; otherwise the bounce lasts until
        // a touch or stopAnimations cancels it.
        mPeakAnimator.setRepeatCount(mPeakOnce ? 1 : ValueAnimator.INFINITE);
        mPeakAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFlipDistance((Float) animation.getAnimatedValue());
            }
        });
        mPeakAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after a cancel too, so a touch that cancels the peak finds the page back at
                // rest before it reads the distance.
                setFlipDistance(base);
                mRawFlipDistance = base;
            }
        });
        mPeakAnimator.start();
    }

    /**
     * Cancels both animators; a cancelled peak still snaps back to its base, and a cancelled flip
     * settles nothing.
     */
    private void stopAnimations() {
        if (mPeakAnimator != null) {
            mPeakAnimator.cancel();
            mPeakAnimator = null;
        }
        if (mFlipAnimator != null) {
            mFlipAnimator.cancel();
            mFlipAnimator = null;
        }
    }

    /**
     * Handles change and invalidation alike: held views are recycled and fetched again, and the
     * position is kept unless the current page no longer exists. In that case it moves to the new
     * last page, or to 0 when the adapter is empty; the flip listener is not called for this move.
     */
    private void dataSetChanged() {
        mPageCount = mAdapter.getCount();
        // Every held page is fetched again, since its data may have changed.
        for (int i = 0; i < mActivePages.size(); i++) {
            recycle(mActivePages.keyAt(i));
        }
        mActivePages.clear();
        mActiveTypes.clear();
        if (mPageCount == 0) {
            stopAnimations();
            mCurrentPage = mSettledPage = 0;
            mFlipDistance = mRawFlipDistance = 0;
        } else if (mCurrentPage > mPageCount - 1) {
            stopAnimations();
            mCurrentPage = mSettledPage = mPageCount - 1;
            mFlipDistance = mRawFlipDistance = mCurrentPage * FLIP_DISTANCE_PER_PAGE;
        }
        updatePages();
        invalidate();
    }

    /**
     * Detaches the held view at position and files it in the pool under its recorded type; callers
     * remove the position from mActivePages and mActiveTypes themselves.
     */
    private void recycle(int position) {
        View v = mActivePages.get(position);
        int type = mActiveTypes.get(position);
        removeView(v);
        List<View> list = mRecycled.get(type);
        if (list == null) {
            list = new ArrayList<View>();
            mRecycled.put(type, list);
        }
        list.add(v);
    }

    /** Holds views for the current page and its neighbours, and only those. */
    private void updatePages() {
        if (mAdapter == null) {
            return;
        }
        // The window of positions to hold: at page 0 it is 0 and 1; at page 5 of 10 it is 4 to 6.
        int first = Math.max(0, mCurrentPage - 1);
        int last = Math.min(mPageCount - 1, mCurrentPage + 1);
        // Walks backwards because removeAt shifts the later entries down.
        for (int i = mActivePages.size() - 1; i >= 0; i--) {
            int position = mActivePages.keyAt(i);
            if (position < first || position > last) {
                recycle(position);
                mActivePages.removeAt(i);
                mActiveTypes.delete(position);
            }
        }
        for (int position = first; position <= last; position++) {
            if (mActivePages.get(position) != null) {
                continue;
            }
            int type = mAdapter.getItemViewType(position);
            List<View> list = mRecycled.get(type);
            // Reuses the most recently pooled view of the same type, if any.
            View convertView = list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
            View v = mAdapter.getView(position, convertView, this);
            // A view can have only one parent, so one the adapter returns still attached elsewhere
            // is detached first.
            if (v.getParent() != null) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            // Every held page fills the whole view; drawPages decides which halves show.
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mActivePages.put(position, v);
            mActiveTypes.put(position, type);
        }
    }

    /**
     * Sets the drawn distance and derives the current page by rounding: 100 gives page 1, since
     * 100/180 ≈ 0.56. updatePages runs only when that page changes, so the held views shift as the
     * fold passes halfway.
     */
    private void setFlipDistance(float flipDistance) {
        mFlipDistance = flipDistance;
        if (mPageCount > 0) {
            int page = Math.round(flipDistance / FLIP_DISTANCE_PER_PAGE);
            page = Math.max(0, Math.min(mPageCount - 1, page));
            if (page != mCurrentPage) {
                mCurrentPage = page;
                updatePages();
            }
        }
        invalidate();
    }

    /**
     * Tells the flip listener of a page only when it differs from the last settled one, so
     * repeated settles on the same page stay quiet.
     */
    private void settled(int page) {
        if (page != mSettledPage) {
            mSettledPage = page;
            if (mOnFlipListener != null) {
                mOnFlipListener.onFlippedToPage(this, page, mAdapter.getItemId(page));
            }
        }
    }

    /**
     * Maps the raw drag distance to a drawn one. Without an OverFlipper it clamps to 0..max (360
     * for 3 pages). With one, the effect's calculate gives the drawn value, and the over-flip
     * listener hears each step past an edge, with the flag true before the first page.
     */
    private float applyOverFlip(float raw) {
        float max = (mPageCount - 1) * FLIP_DISTANCE_PER_PAGE;
        if (mOverFlipper == null) {
            return Math.max(0, Math.min(max, raw));
        }
        float d = mOverFlipper.calculate(raw, 0, max);
        if ((raw < 0 || raw > max) && mOnOverFlipListener != null) {
            mOnOverFlipListener.onOverFlip(this, mOverFlipMode, raw < 0,
                    mOverFlipper.getTotalOverFlip(), FLIP_DISTANCE_PER_PAGE);
        }
        return d;
    }

    /**
     * Picks the page to settle on and animates there. A fling goes to the neighbour in its
     * direction: an upward, negative velocity at 1.3 pages goes to floor + 1 = 2, and a downward
     * one goes to ceil - 1 = 1. A slow release rounds, so 1.3 gives 1.
     */
    private void flipToNearest(float velocity) {
        float page = mFlipDistance / FLIP_DISTANCE_PER_PAGE;
        int target;
        if (Math.abs(velocity) > mMinimumVelocity) {
            target = velocity < 0 ? (int) Math.floor(page) + 1 : (int) Math.ceil(page) - 1;
        } else {
            target = Math.round(page);
        }
        final int to = Math.max(0, Math.min(mPageCount - 1, target));
        float end = to * FLIP_DISTANCE_PER_PAGE;
        float distance = Math.abs(end - mFlipDistance);
        // Already at the page: set it directly and settle, with no animation.
        if (distance < 0.5f) {
            setFlipDistance(end);
            mRawFlipDistance = end;
            settled(to);
            return;
        }
        mFlipAnimator = ValueAnimator.ofFloat(mFlipDistance, end);
        mFlipAnimator.setInterpolator(new DecelerateInterpolator());
        // Duration scales with the distance left, up to 300 ms for a whole page and never below
        // 80: half a page takes 150 ms.
        mFlipAnimator.setDuration(Math.max(80, (int) (MAX_SINGLE_PAGE_FLIP_ANIM_DURATION
                * Math.min(1f, distance / FLIP_DISTANCE_PER_PAGE))));
        mFlipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFlipDistance((Float) animation.getAnimatedValue());
                mRawFlipDistance = mFlipDistance;
            }
        });
        mFlipAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled flip settles nothing. If pages shrank during the animation and the
                // target is gone, it settles again from where it is.
                if (!cancelled && to < mPageCount) {
                    settled(to);
                } else if (!cancelled) {
                    flipToNearest(0);
                }
            }
        });
        mFlipAnimator.start();
    }

    /**
     * Handles every touch itself. DOWN records the start, stops a peak and catches a running flip.
     * MOVE starts a flip once the drag is vertical and past the touch slop, then turns finger
     * movement into distance. UP or CANCEL settles. Events outside a flip go to the current page
     * only if it took the DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no pages there is nothing to flip or forward, so the touch is refused.
        if (mPageCount == 0) {
            return false;
        }
        final int action = ev.getActionMasked();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mChildGotDown = false;
                if (mPeakAnimator != null) {
                    mPeakAnimator.cancel();
                    mPeakAnimator = null;
                }
                // A touch during a settling flip catches the page where it is.
                mIsFlipping = mFlipAnimator != null && mFlipAnimator.isRunning();
                if (mIsFlipping) {
                    mFlipAnimator.cancel();
                    mFlipAnimator = null;
                }
                // The raw distance restarts from the drawn one, dropping any over-flip left in it.
                mRawFlipDistance = mFlipDistance;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsFlipping) {
                    float dy = ev.getY() - mDownY;
                    float dx = ev.getX() - mDownX;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mIsFlipping = true;
                        mLastY = ev.getY();
                        // The page that got the DOWN is sent a CANCEL so it drops its pressed
                        // state or its own gesture.
                        if (mChildGotDown) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            dispatchToCurrentPage(cancel);
                            cancel.recycle();
                            mChildGotDown = false;
                        }
                        if (getParent() != null) {
                            // Keeps scrolling parents from taking over the drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mIsFlipping) {
                    // One view height of drag is one page: on a 1800-pixel view, moving up 900
                    // pixels adds 90. Upward motion gives a positive delta, which moves forward;
                    // Math.max guards against a zero height.
                    float delta = (mLastY - ev.getY()) / Math.max(1, getHeight()) * FLIP_DISTANCE_PER_PAGE;
                    mLastY = ev.getY();
                    mRawFlipDistance += delta;
                    setFlipDistance(applyOverFlip(mRawFlipDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsFlipping) {
                    mIsFlipping = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // A CANCEL carries no real fling, so velocity 0 makes it round to the nearest
                    // page.
                    float velocity = action == MotionEvent.ACTION_UP ? mVelocityTracker.getYVelocity() : 0;
                    if (mOverFlipper != null) {
                        // Tells the over-flip effect the drag is over before the settle starts.
                        mOverFlipper.overFlipEnded();
                    }
                    flipToNearest(velocity);
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    // The end of a flip is not passed on to the page.
                    return true;
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Forwards DOWN always, and later events only while the page accepted the DOWN and no flip
        // is running.
        if (!mIsFlipping && (action == MotionEvent.ACTION_DOWN || mChildGotDown)) {
            boolean handled = dispatchToCurrentPage(ev);
            if (action == MotionEvent.ACTION_DOWN) {
                mChildGotDown = handled;
            }
        }
        // The whole gesture stays here, so a later vertical drag can still start a flip.
        return true;
    }

    /**
     * Sends a copy of the event to the current page in its own coordinates; the caller's event is
     * left unchanged.
     */
    private boolean dispatchToCurrentPage(MotionEvent ev) {
        View child = mActivePages.get(mCurrentPage);
        if (child == null) {
            return false;
        }
        MotionEvent e = MotionEvent.obtain(ev);
        e.offsetLocation(-child.getLeft(), -child.getTop());
        boolean handled = child.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * Replaces FrameLayout's child drawing: drawPages first, then the over-flip effect on top.
     * When its draw returns true, another frame is requested to keep it animating.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mPageCount > 0) {
            drawPages(canvas);
        }
        if (mOverFlipper != null && mOverFlipper.draw(canvas)) {
            invalidate();
        }
    }

    private void drawPages(Canvas canvas) {
        final long time = getDrawingTime();
        // Splits the distance into a page and a fold angle: 450 gives page 2 at angle 90; 350
        // gives page 1 at angle 170, with the upper half of page 2 nearly flat.
        int p = (int) Math.floor(mFlipDistance / FLIP_DISTANCE_PER_PAGE);
        float angle = mFlipDistance - p * FLIP_DISTANCE_PER_PAGE;
        View first = mActivePages.get(p);
        View second = mActivePages.get(p + 1);
        // At rest only the page itself is drawn, whole.
        if (angle < 0.01f) {
            if (first != null) {
                drawChild(canvas, first, time);
            }
            return;
        }
        int w = getWidth();
        int h = getHeight();
        mTopRect.set(0, 0, w, h / 2);
        mBottomRect.set(0, h / 2, w, h);
        // The halves that lie still: the upper half of the page being left, the lower half of
        // the page coming.
        drawHalf(canvas, first, mTopRect, time);
        drawHalf(canvas, second, mBottomRect, time);
        // The turning half: before 90 degrees the lower half of the page being left, after it
        // the upper half of the page coming (the back of the same sheet).
        boolean lower = angle < 90;
        // Fold is the tilt away from flat: angle 30 tilts the lower half of first by 30, and angle
        // 150 tilts the upper half of second by 30.
        float fold = lower ? angle : FLIP_DISTANCE_PER_PAGE - angle;
        View page = lower ? first : second;
        if (page == null || !setupMatrix(lower, fold)) {
            return;
        }
        int save = canvas.save();
        canvas.concat(mMatrix);
        Rect half = lower ? mBottomRect : mTopRect;
        canvas.clipRect(half);
        drawChild(canvas, page, time);
        // The shade grows with the tilt, from clear when flat to alpha 110 of 255 when edge-on:
        // fold 45 gives 55.
        mShadePaint.setAlpha((int) (fold / 90 * 110));
        canvas.drawRect(half, mShadePaint);
        canvas.restoreToCount(save);
    }

    /**
     * Draws only the part of the page inside half; a missing neighbour leaves that half blank.
     */
    private void drawHalf(Canvas canvas, View page, Rect half, long time) {
        if (page == null) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(half);
        drawChild(canvas, page, time);
        canvas.restoreToCount(save);
    }

    /**
     * Sets mMatrix to show a half page tilted by fold degrees about the middle line, seen in
     * perspective from a distance of the view's height: the far edge comes nearer the fold line
     * and narrower.
     *
     * @return false when the half is edge-on and shows nothing
     */
    private boolean setupMatrix(boolean lower, float fold) {
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        double rad = Math.toRadians(fold);
        // How far the far edge recedes; the projection shrinks it by h/(h + depth). At fold 90 on
        // a 1000-pixel view, depth is 500 and scale is 2/3.
        float depth = (float) (cy * Math.sin(rad));
        float scale = h / (h + depth);
        // Projected height of the half: at fold 60 on a 1000-pixel view, 500 × cos 60 = 250, times
        // a scale of 1000/1433 ≈ 0.70, is about 174.
        float reach = (float) (cy * Math.cos(rad)) * scale;
        if (reach < 0.5f) {
            return false;
        }
        float edge = lower ? h : 0;
        float farY = lower ? cy + reach : cy - reach;
        // Source corners are the fold line's two ends, then the outer edge's two ends, of the flat
        // half.
        mSrc[0] = 0; mSrc[1] = cy; mSrc[2] = w; mSrc[3] = cy;
        mSrc[4] = w; mSrc[5] = edge; mSrc[6] = 0; mSrc[7] = edge;
        mDst[0] = 0; mDst[1] = cy; mDst[2] = w; mDst[3] = cy;
        // The fold line stays put; the outer edge moves to farY and narrows about the centre by
        // scale.
        mDst[4] = cx + cx * scale; mDst[5] = farY; mDst[6] = cx - cx * scale; mDst[7] = farY;
        return mMatrix.setPolyToPoly(mSrc, 0, mDst, 0, 4);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animators so they stop updating a view that is no longer shown.
        stopAnimations();
        super.onDetachedFromWindow();
    }
}
