// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: a
// limit line (LimitLine): a value with a label, its position, width and colours.
package com.github.mikephil.charting.c;

import android.graphics.Color;

/** A horizontal line at a value, with a label. */
public class g {
    private final float limit;
    private final String label;
    private h labelPosition = h.POS_RIGHT;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private int textColor = Color.BLACK;

    public g(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Where the label sits. */
    public void a(h position) {
        this.labelPosition = position;
    }

    /** Line width (dp). */
    public void a(float width) {
        // Stored as given; the library clamps the width to 0.2–12 dp.
        this.lineWidth = width;
    }

    /** Line colour. */
    public void a(int color) {
        this.lineColor = color;
    }

    /** Label colour. */
    public void b(int color) {
        this.textColor = color;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public h getLabelPosition() {
        return labelPosition;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
