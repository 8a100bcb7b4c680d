// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: a
// highlighted (selected) point (Highlight).
package com.github.mikephil.charting.e;

/** A selected point: its x index and the index of its data set. */
public class c {
    private final int xIndex;
    private final int dataSetIndex;

    public c(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    /** The x index of the selected point. */
    public int b() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
