// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// data of a line chart (LineData): x labels and data sets.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

/** What a line chart plots: one label per x index and the lines (data sets). */
public class i {
    private final List<String> xVals;
    private final List<j> dataSets;

    public i(List<String> xVals, List<j> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<j>() : dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<j> getDataSets() {
        return dataSets;
    }
}
