// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: where
// the X axis sits (XAxis.XAxisPosition).
package com.github.mikephil.charting.c;

/** Where the X axis sits. */
public enum k {
    /**
     * Only BOTTOM here; the library also has TOP, BOTH_SIDED and the inside positions.
     */
    BOTTOM
}
