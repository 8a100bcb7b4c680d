// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: one
// line of a line chart (LineDataSet): its points and how it is drawn.
package com.github.mikephil.charting.d;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** One line: its points (in x order), a label, and its look (line, circles, fill, highlight, values). */
public class j {
    private final List<h> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleSize = 4f;
    private boolean drawCircleHole = true;
    private float circleHoleSize = 2f;
    private boolean drawCubic;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highlightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = 0.5f;
    private int highlightAlpha = 255;
    private boolean drawHorizontalHighlight = true;
    private boolean drawValues = true;
    private float valueTextSize = 17f;

    public j(List<h> entries, String label) {
        this.entries = entries == null ? new ArrayList<h>() : entries;
        this.label = label;
    }

    /** Line colour. */
    public void c(int color) {
        this.color = color;
    }

    /** Line width (dp). */
    public void e(float width) {
        // The width is stored as given, unlike MPAndroidChart's setLineWidth, which clamps it to
        // the range 0.2 to 10 and converts it from dp to pixels.
        this.lineWidth = width;
    }

    /** Colour of the circles on the points. */
    public void f(int color) {
        this.circleColor = color;
    }

    /** Radius of the circles on the points (dp). */
    public void b(float size) {
        this.circleSize = size;
    }

    /** Circles have a hole or not. */
    public void f(boolean hole) {
        this.drawCircleHole = hole;
    }

    /** Radius of the circles' holes (dp). */
    public void d(float size) {
        this.circleHoleSize = size;
    }

    /** Curved (true) or straight (false) segments; this stand-in draws straight ones. */
    public void d(boolean cubic) {
        this.drawCubic = cubic;
    }

    /** Fills the area below the line or not. */
    public void c(boolean filled) {
        this.drawFilled = filled;
    }

    /** Fill colour. */
    public void g(int color) {
        this.fillColor = color;
    }

    /** Fill alpha (0..255). */
    public void j(int alpha) {
        this.fillAlpha = alpha;
    }

    /** Colour of the highlight line at the selected point. */
    public void i(int color) {
        this.highlightColor = color;
    }

    /** Width of the highlight line (dp). */
    public void c(float width) {
        this.highlightLineWidth = width;
    }

    /** Alpha of the highlight line (0..255). */
    public void h(int alpha) {
        this.highlightAlpha = alpha;
    }

    /** Also draws a horizontal highlight line or not. */
    public void a(boolean draw) {
        this.drawHorizontalHighlight = draw;
    }

    /** Writes the values over the points or not. */
    public void e(boolean draw) {
        this.drawValues = draw;
    }

    /** Size of the values' text (dp). */
    public void a(float size) {
        // The size is stored as given, unlike MPAndroidChart's setValueTextSize, which converts it
        // from dp to pixels before drawing.
        this.valueTextSize = size;
    }

    public List<h> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public float getCircleHoleSize() {
        return circleHoleSize;
    }

    public boolean isDrawCubic() {
        return drawCubic;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public int getHighlightAlpha() {
        return highlightAlpha;
    }

    public boolean isDrawHorizontalHighlight() {
        return drawHorizontalHighlight;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
