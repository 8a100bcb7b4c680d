// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// X axis (XAxis): where it sits and how many labels it skips.
package com.github.mikephil.charting.c;

/** The X axis: one label per x value, drawn below (BOTTOM) the plot. */
public class j extends a {
    /**
     * BOTTOM by default here; the library's X axis defaults to TOP.
     */
    private k position = k.BOTTOM;
    private int labelsToSkip;

    /** Where the axis sits. */
    public void a(k position) {
        this.position = position;
    }

    /** Labels left out between two drawn labels (1: every other one). */
    public void d(int skip) {
        this.labelsToSkip = Math.max(0, skip);
    }

    public k getPosition() {
        return position;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
