// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: an
// axis's common settings (AxisBase): grid lines, axis line.
package com.github.mikephil.charting.c;

import android.graphics.Color;

/** An axis: its grid lines (colour, dashes) and its axis line (colour). */
public class a extends b {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected float[] gridDash;

    /** Draws grid lines across the chart or not. */
    public void a(boolean draw) {
        this.drawGridLines = draw;
    }

    /** Draws the axis line or not. */
    public void b(boolean draw) {
        this.drawAxisLine = draw;
    }

    /** Grid line colour. */
    public void a(int color) {
        this.gridColor = color;
    }

    /** Axis line colour. */
    public void b(int color) {
        this.axisLineColor = color;
    }

    /** Dashed grid lines: dash length, gap (dp) and phase. */
    public void a(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float[] getGridDash() {
        return gridDash;
    }
}
