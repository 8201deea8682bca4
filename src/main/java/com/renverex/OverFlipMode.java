package com.renverex;

/**
 * What FlipView shows when the user keeps flipping past the first or the last page.
 */
public enum OverFlipMode {
    /** The page stays put and a glow grows at the edge pulled against. */
    GLOW,
    /** The page follows the finger a little way, with growing resistance, and springs back. */
    RUBBER_BAND
}
