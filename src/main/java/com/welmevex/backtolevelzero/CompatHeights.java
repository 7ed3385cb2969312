package com.welmevex.backtolevelzero;

/**
 * Shared y-squeeze used by the compat-mod mixins. Maps the compat mods' "deep / cave" y
 * range (below {@value #SQUEEZE_TO}) into the slice y 5..40.
 *
 * <ul>
 *   <li>y &ge; 40 is returned unchanged (surface features stay put);</li>
 *   <li>y -64 &rarr; 5, y -34 &rarr; 15, y 0 &rarr; 27.</li>
 * </ul>
 */
public final class CompatHeights {
    private static final int SQUEEZE_FROM = -64;
    private static final int SQUEEZE_TO = 40;

    private CompatHeights() {}

    public static int squeezeDeepY(int y) {
        if (y >= SQUEEZE_TO) {
            return y;
        }
        // Linear map of -64..40 onto 5..40: y -64 gives 5 + 0 = 5, y 0 gives 5 + 64*35/104 = 26.5,
        // rounded to 27; inputs below -64 fall under 5.
        return Math.round(5 + (y - SQUEEZE_FROM) * 35F / (SQUEEZE_TO - SQUEEZE_FROM));
    }
}
