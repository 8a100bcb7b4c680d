// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// legend's mark form (Legend.LegendForm).
package com.github.mikephil.charting.c;

/** Form of the legend's mark. */
public enum e {
    /**
     * Only LINE here; the library also has SQUARE and CIRCLE.
     */
    LINE
}
