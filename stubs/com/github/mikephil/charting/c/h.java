// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: where
// a limit line's label sits (LimitLine.LimitLabelPosition).
package com.github.mikephil.charting.c;

/** Where a limit line's label sits. */
public enum h {
    /**
     * Only POS_RIGHT here; the library also has POS_LEFT.
     */
    POS_RIGHT
}
