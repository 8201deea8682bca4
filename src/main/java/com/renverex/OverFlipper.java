package com.renverex;

import android.graphics.Canvas;

/**
 * The over-flip effect of a FlipView, made by OverFlipperFactory for an OverFlipMode.
 */
public interface OverFlipper {

    /**
     * @param flipDistance the distance the finger asks for, possibly beyond the limits
     * @return the flip distance to show
     */
    float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance);

    /**
     * Draws the effect over the pages.
     *
     * @return true while the effect still changes, so the view must draw again
     */
    boolean draw(Canvas c);

    /** The finger has let go. */
    void overFlipEnded();

    /** How far past the limit the pages are, in flip distance. */
    float getTotalOverFlip();
}
