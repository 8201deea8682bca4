/*
 * Clamps the flip distance to its limits and turns the part beyond them into edge glows: calculate
 * pulls the top glow below the minimum and the bottom glow above the maximum, draw paints the
 * glows that are still live, and overFlipEnded releases both. mTotalOverFlip keeps the last
 * over-flip between calls, so each call pulls only by how much it grew.
 */
package com.renverex;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Keeps the pages at the limit and pulls an edge glow at the top (before the first page) or at
 * the bottom (after the last page) as far as the finger goes past it.
 */
public class GlowOverFlipper implements OverFlipper {
    private final FlipView mFlipView;
    private final EdgeEffect mTopEdgeEffect;
    private final EdgeEffect mBottomEdgeEffect;
    private float mTotalOverFlip;

    public GlowOverFlipper(FlipView v) {
        mFlipView = v;
        mTopEdgeEffect = new EdgeEffect(v.getContext());
        mBottomEdgeEffect = new EdgeEffect(v.getContext());
    }

    @Override
    public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
        float overFlip = 0;
        if (flipDistance < minFlipDistance) {
            overFlip = minFlipDistance - flipDistance;
        } else if (flipDistance > maxFlipDistance) {
            overFlip = flipDistance - maxFlipDistance;
        }
        // Only the increase is pulled. With minimum 0 and a last total of 20, flipDistance -30
        // gives overFlip 30 and delta 10; moving back to -25 gives delta -5, so nothing is pulled
        // but the total drops to 25.
        float delta = overFlip - mTotalOverFlip;
        if (delta > 0) {
            EdgeEffect edge = flipDistance < minFlipDistance ? mTopEdgeEffect : mBottomEdgeEffect;
            edge.onPull(delta / FlipView.FLIP_DISTANCE_PER_PAGE);
            mFlipView.invalidate();
        }
        mTotalOverFlip = overFlip;
        return Math.max(minFlipDistance, Math.min(maxFlipDistance, flipDistance));
    }

    @Override
    public boolean draw(Canvas c) {
        int w = mFlipView.getWidth();
        int h = mFlipView.getHeight();
        boolean more = false;
        if (!mTopEdgeEffect.isFinished()) {
            mTopEdgeEffect.setSize(w, h);
            more |= mTopEdgeEffect.draw(c);
        }
        if (!mBottomEdgeEffect.isFinished()) {
            int save = c.save();
            // EdgeEffect paints its glow at the top of the canvas, so the bottom glow is drawn on
            // a canvas turned half a turn about the view centre; restoreToCount undoes the turn
            // before anything else draws.
            c.rotate(180, w / 2f, h / 2f);
            mBottomEdgeEffect.setSize(w, h);
            more |= mBottomEdgeEffect.draw(c);
            c.restoreToCount(save);
        }
        return more;
    }

    @Override
    public void overFlipEnded() {
        mTopEdgeEffect.onRelease();
        mBottomEdgeEffect.onRelease();
        mTotalOverFlip = 0;
        mFlipView.invalidate();
    }

    @Override
    public float getTotalOverFlip() {
        return mTotalOverFlip;
    }
}
