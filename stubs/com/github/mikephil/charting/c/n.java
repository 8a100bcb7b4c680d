// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: where
// the Y axis labels sit (YAxis.YAxisLabelPosition).
package com.github.mikephil.charting.c;

/** Where the Y axis labels sit. */
public enum n {
    /**
     * Only INSIDE_CHART here; the library also has OUTSIDE_CHART.
     */
    INSIDE_CHART
}
