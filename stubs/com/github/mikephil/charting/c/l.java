// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: a
// Y axis (YAxis): range, labels and limit lines.
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

/** A Y axis: its top value, whether it starts at zero, its labels (count, offset, position) and limit lines. */
public class l extends a {
    private boolean startAtZero = true;
    private float axisMax = Float.NaN;
    private boolean limitLinesBehindData;
    private float labelXOffset;
    private int labelCount = 6;
    private boolean forceLabels;
    /**
     * INSIDE_CHART by default here; the library's Y axis puts its labels OUTSIDE_CHART by default.
     */
    private n labelPosition = n.INSIDE_CHART;
    private final List<g> limitLines = new ArrayList<>();

    /** The axis starts at zero (true) or at the lowest value shown (false). */
    public void c(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Removes every limit line of the axis. */
    public void h() {
        limitLines.clear();
    }

    /** The axis top value (values above it are cut off). */
    public void c(float max) {
        this.axisMax = max;
    }

    /** Limit lines are drawn behind the data (true) or over it. */
    public void e(boolean behind) {
        this.limitLinesBehindData = behind;
    }

    /** Horizontal shift of the labels (dp). */
    public void a(float xOffset) {
        this.labelXOffset = xOffset;
    }

    /** Number of labels; force: exactly that many, evenly from bottom to top. */
    public void a(int count, boolean force) {
        // Only the lower bound of 2 is kept here; the library also caps the count at 25.
        this.labelCount = Math.max(2, count);
        this.forceLabels = force;
    }

    /** Where the labels sit. */
    public void a(n position) {
        this.labelPosition = position;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public float getAxisMax() {
        return axisMax;
    }

    public boolean isLimitLinesBehindData() {
        return limitLinesBehindData;
    }

    public float getLabelXOffset() {
        return labelXOffset;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabels() {
        return forceLabels;
    }

    public n getLabelPosition() {
        return labelPosition;
    }

    public List<g> getLimitLines() {
        return limitLines;
    }
}
