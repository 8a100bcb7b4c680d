// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// chart's value-selected listener (OnChartValueSelectedListener).
package com.github.mikephil.charting.h;

/** Told when the user taps a point of the chart. */
public interface d {
    /**
     * This callback gets only the highlight, unlike MPAndroidChart's listener, which also gets the
     * entry and its data set index and has a callback for when nothing is selected.
     */
    void a(com.github.mikephil.charting.e.c highlight);
}
