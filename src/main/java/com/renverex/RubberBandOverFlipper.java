/*
 * Lets the pages run past a limit by a damped amount and keeps that amount in mTotalOverFlip until
 * the finger lifts; nothing extra is drawn.
 */
package com.renverex;

import android.graphics.Canvas;

/**
 * Lets the pages follow the finger past the limit with growing resistance: an over-flip of x
 * shows as MAX * x / (x + MAX), so it never goes beyond MAX.
 */
public class RubberBandOverFlipper implements OverFlipper {
    private static final float MAX_OVER_FLIP_DISTANCE = 70;
    private float mTotalOverFlip;

    @Override
    public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
        if (flipDistance < minFlipDistance) {
            mTotalOverFlip = damp(minFlipDistance - flipDistance);
            return minFlipDistance - mTotalOverFlip;
        }
        if (flipDistance > maxFlipDistance) {
            mTotalOverFlip = damp(flipDistance - maxFlipDistance);
            return maxFlipDistance + mTotalOverFlip;
        }
        mTotalOverFlip = 0;
        return flipDistance;
    }

    /**
     * With x of 70 this gives 35 and with x of 210 it gives 52.5; larger x only creeps toward 70.
     * With minimum 0 and flipDistance -70, calculate returns -35.
     */
    private static float damp(float x) {
        return MAX_OVER_FLIP_DISTANCE * x / (x + MAX_OVER_FLIP_DISTANCE);
    }

    @Override
    public boolean draw(Canvas c) {
        return false;
    }

    @Override
    public void overFlipEnded() {
        mTotalOverFlip = 0;
    }

    @Override
    public float getTotalOverFlip() {
        return mTotalOverFlip;
    }
}
