// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// chart's gesture listener (OnChartGestureListener); HomeFragment implements none of its callbacks.
package com.github.mikephil.charting.h;

/** Listener of the chart's gestures. */
public interface c {
}
