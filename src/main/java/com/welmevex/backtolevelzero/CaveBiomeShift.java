package com.welmevex.backtolevelzero;

/**
 * Math for squeezing the cave biomes up into the shallower world: a depth
 * boost that ramps in below {@link #START_Y} and is full at {@link #FULL_Y},
 * plus a smoothstep gate on underground depth.
 */
public final class CaveBiomeShift {
    /** Boost is zero at/above this Y. */
    public static final int START_Y = 56;
    /** Boost is full at/below this Y. */
    public static final int FULL_Y = 30;
    public static final float MAX_BOOST = 0.75F;
    /** Upper limit for a boosted depth. */
    public static final float MAX_SQUEEZED_DEPTH = 1.45F;

    private CaveBiomeShift() {}

    /** Never lowers a depth; a boosted depth is capped at {@link #MAX_SQUEEZED_DEPTH}. */
    public static float cap(float original, float boosted) {
        // The result is never below original. For example, original 1.5 and boosted 2.0 give 1.5,
        // while original 0.9 and boosted 2.0 give 1.45.
        return Math.max(original, Math.min(boosted, MAX_SQUEEZED_DEPTH));
    }

    /** Boost at {@code blockY}, ramping linearly from 0 at {@link #START_Y} to {@link #MAX_BOOST} at {@link #FULL_Y}. */
    public static float boost(int blockY) {
        if (blockY >= START_Y) {
            return 0.0F;
        }
        if (blockY <= FULL_Y) {
            return MAX_BOOST;
        }
        // Linear between the bounds. For example, blockY 43 gives 0.75 * 13 / 26 = 0.375.
        return MAX_BOOST * (START_Y - blockY) / (START_Y - FULL_Y);
    }

    /**
     * Smoothstep of the underground depth over [0.04, 0.2]: 0 at or below the
     * lower bound, 1 at or above the upper bound.
     */
    public static float undergroundGate(float depth) {
        final float lo = 0.04F;
        final float hi = 0.2F;
        if (depth <= lo) {
            return 0.0F;
        }
        if (depth >= hi) {
            return 1.0F;
        }
        // t runs from 0 to 1 across [lo, hi]. For example, depth 0.12 gives t = 0.5, and the
        // smoothstep returns 0.5.
        float t = (depth - lo) / (hi - lo);
        return t * t * (3.0F - 2.0F * t);
    }
}
