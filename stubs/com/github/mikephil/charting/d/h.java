// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: one
// point of data (Entry): a value at an x index.
package com.github.mikephil.charting.d;

/** One point: its value and its x index. */
public class h {
    private final float val;
    private final int xIndex;

    public h(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
