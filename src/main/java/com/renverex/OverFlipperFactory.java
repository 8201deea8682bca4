/*
 * Maps an OverFlipMode to its OverFlipper: GLOW needs the FlipView, RUBBER_BAND does not, and any
 * mode without a case returns null.
 */
package com.renverex;

/**
 * A static factory that makes it easier to create the various different over
 * flippers.
 * 
 */
public class OverFlipperFactory {
	static OverFlipper create(FlipView v, OverFlipMode mode) {
		OverFlipper flipper = null;
		switch (mode) {
		case GLOW:
			flipper = new GlowOverFlipper(v);
			break;
		case RUBBER_BAND:
			flipper = new RubberBandOverFlipper();
			break;
		}
		return flipper;
	}
}
