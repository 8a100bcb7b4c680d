// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the line
// chart view (LineChart). A plain View that draws the lines it is given (axes, labels, polyline, points, fill, the
// selected point and its marker), scrolls sideways by dragging, and tells the value-selected listener of a tapped point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.a.F;
import com.github.mikephil.charting.c.c;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.d.h;

import java.util.List;

/**
 * A plain View that draws everything itself; the library's LineChart descends from a
 * ViewGroup-based chart that hands drawing to separate renderers.
 */
public class LineChart extends View {
    private com.github.mikephil.charting.h.c gestureListener;
    private com.github.mikephil.charting.h.d selectedListener;
    private boolean drawGridBackground = true;
    private String description = "Description";
    private String noDataTextDescription;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private i marker;
    private final j xAxis = new j();
    private final l leftAxis = new l();
    private final l rightAxis = new l();
    private final c legend = new c();
    private float minOffset = 15f;
    private float visibleMin = Float.NaN;
    private float visibleMax = Float.NaN;
    private com.github.mikephil.charting.d.i data;
    private com.github.mikephil.charting.e.c highlight;
    /** x index at the left edge of the plot. */
    private float lowX;
    private long animStart;
    private int animDuration;
    private F easing;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downLowX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Listener of gestures (setOnChartGestureListener). */
    public void a(com.github.mikephil.charting.h.c listener) {
        // Only stored: nothing here ever calls it, whereas the library reports gesture starts and
        // ends, taps, drags and flings to it.
        this.gestureListener = listener;
    }

    /** Listener told of a tapped point (setOnChartValueSelectedListener). */
    public void a(com.github.mikephil.charting.h.d listener) {
        this.selectedListener = listener;
    }

    /** Grey background behind the plot or not. */
    public void c(boolean draw) {
        this.drawGridBackground = draw;
    }

    /** Text written at the bottom right. */
    public void a(String description) {
        this.description = description;
    }

    /** Second line shown when there is no data. */
    public void b(String text) {
        this.noDataTextDescription = text;
    }

    /** Text shown when there is no data. */
    public void c(String text) {
        this.noDataText = text;
    }

    /** Reacts to touches at all. */
    public void e(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Scrolls by dragging. */
    public void f(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Scaling by gestures allowed (kept; this stand-in does not scale by gestures). */
    public void a(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** Pinch zoom (kept; this stand-in does not scale by gestures). */
    public void b(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /** Double-tap zoom (kept; this stand-in does not scale by gestures). */
    public void d(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    /** The popup drawn over the selected point. */
    public void a(i markerView) {
        this.marker = markerView;
    }

    public i L() {
        return marker;
    }

    public j w() {
        return xAxis;
    }

    public l u() {
        return leftAxis;
    }

    public l v() {
        return rightAxis;
    }

    public c M() {
        return legend;
    }

    /** Least space (dp) kept around the plot. */
    public void b(float offset) {
        this.minOffset = offset;
    }

    /** How many x steps show across the plot at least / at most. */
    public void b(float minXRange, float maxXRange) {
        this.visibleMin = minXRange;
        this.visibleMax = maxXRange;
        clampLowX();
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void a(int durationMillis, F easing) {
        this.animDuration = durationMillis;
        this.easing = easing;
        this.animStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Scrolls so that x index xIndex is at the left edge. */
    public void a(int xIndex) {
        lowX = xIndex;
        clampLowX();
        invalidate();
    }

    /** The data to plot. */
    public void a(com.github.mikephil.charting.d.i data) {
        this.data = data;
        this.highlight = null;
        clampLowX();
        invalidate();
    }

    /** Selects the point at xIndex of data set dataSetIndex (no point: no selection); the listener is not told. */
    public void a(int xIndex, int dataSetIndex) {
        if (entry(xIndex, dataSetIndex) == null) {
            highlight = null;
        } else {
            highlight = new com.github.mikephil.charting.e.c(xIndex, dataSetIndex);
        }
        invalidate();
    }

    /** Removes the data (and the selection). */
    public void D() {
        data = null;
        highlight = null;
        lowX = 0;
        invalidate();
    }

    private h entry(int xIndex, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSets().size()) {
            return null;
        }
        for (h e : data.getDataSets().get(dataSetIndex).getEntries()) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    private int xCount() {
        if (data == null) {
            return 0;
        }
        int n = data.getXVals().size();
        for (com.github.mikephil.charting.d.j set : data.getDataSets()) {
            for (h e : set.getEntries()) {
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        return n;
    }

    private boolean hasEntries() {
        if (data != null) {
            for (com.github.mikephil.charting.d.j set : data.getDataSets()) {
                if (!set.getEntries().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** x steps across the plot: the visible range, but no more than the data has. */
    private float xRange() {
        int steps = Math.max(1, xCount() - 1);
        // Only the maximum is used, read as a count of points (a maximum of 7 shows 6 steps), and
        // the minimum is ignored; the library turns both into zoom limits on the viewport.
        float range = Float.isNaN(visibleMax) ? steps : Math.max(1f, visibleMax - 1);
        return Math.min(range, steps);
    }

    private void clampLowX() {
        float max = Math.max(0, xCount() - 1 - xRange());
        lowX = Math.max(0, Math.min(max, lowX));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float left() {
        return dp(minOffset);
    }

    private float right() {
        return getWidth() - dp(minOffset);
    }

    private float top() {
        return dp(minOffset);
    }

    private float bottom() {
        float labels = xAxis.isEnabled() ? dp(xAxis.getTextSize()) * 1.6f : 0;
        return getHeight() - dp(minOffset) - labels;
    }

    private float xPx(float xIndex) {
        return left() + (xIndex - lowX) * (right() - left()) / xRange();
    }

    /**
     * Both Y axes share this one range, taken from the left axis's settings, so the right axis
     * labels show left-axis values; the library computes a separate range for each axis.
     */
    private float[] yBounds() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (com.github.mikephil.charting.d.j set : data.getDataSets()) {
            for (h e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (!Float.isNaN(leftAxis.getAxisMax())) {
            max = leftAxis.getAxisMax();
        }
        if (leftAxis.isStartAtZero()) {
            min = Math.min(0, min);
        } else {
            min = min - (max - min) * 0.1f;
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[] {min, max};
    }

    private float yPx(float val, float[] bounds) {
        return bottom() - (val - bounds[0]) / (bounds[1] - bounds[0]) * (bottom() - top());
    }

    private float phase() {
        if (animDuration <= 0) {
            return 1f;
        }
        float t = (SystemClock.uptimeMillis() - animStart) / (float) animDuration;
        if (t >= 1f) {
            animDuration = 0;
            return 1f;
        }
        postInvalidateOnAnimation();
        return easing == null ? t : easing.ease(Math.max(0f, t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        text.setTextAlign(Paint.Align.CENTER);
        if (!hasEntries()) {
            text.setColor(Color.rgb(247, 189, 51));
            text.setTextSize(dp(12));
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, text);
            }
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(18), text);
            }
            return;
        }
        float[] bounds = yBounds();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        drawYAxis(canvas, bounds);
        drawXAxis(canvas);
        if (leftAxis.isLimitLinesBehindData()) {
            drawLimitLines(canvas, bounds);
        }
        float phase = phase();
        int save = canvas.save();
        canvas.clipRect(left() - dp(6), 0, right() + dp(6), bottom() + dp(6));
        for (com.github.mikephil.charting.d.j set : data.getDataSets()) {
            drawSet(canvas, set, bounds, phase);
        }
        canvas.restoreToCount(save);
        if (!leftAxis.isLimitLinesBehindData()) {
            drawLimitLines(canvas, bounds);
        }
        drawHighlight(canvas, bounds);
        text.setTextAlign(Paint.Align.RIGHT);
        if (description != null && !description.isEmpty()) {
            text.setColor(Color.BLACK);
            text.setTextSize(dp(9));
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), text);
        }
        drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, float[] bounds) {
        int count = leftAxis.getLabelCount();
        for (int k = 0; k < count; k++) {
            float val = bounds[0] + (bounds[1] - bounds[0]) * k / (count - 1);
            float y = yPx(val, bounds);
            if (leftAxis.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(leftAxis.getGridColor());
                float[] dash = leftAxis.getGridDash();
                paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, dash[2]));
                canvas.drawLine(left(), y, right(), y, paint);
                paint.setPathEffect(null);
            }
            String label = Math.abs(val - Math.round(val)) < 0.05f ? String.valueOf(Math.round(val))
                    : String.format("%.1f", val);
            for (l axis : new l[] {leftAxis, rightAxis}) {
                if (!axis.isEnabled()) {
                    continue;
                }
                text.setColor(axis.getTextColor());
                text.setTextSize(dp(axis.getTextSize()));
                boolean isLeft = axis == leftAxis;
                text.setTextAlign(isLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = isLeft ? left() + dp(4 + axis.getLabelXOffset()) : right() - dp(4 + axis.getLabelXOffset());
                canvas.drawText(label, x, y - dp(3), text);
            }
        }
        if (leftAxis.isEnabled() && leftAxis.isDrawAxisLine()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(leftAxis.getAxisLineColor());
            canvas.drawLine(left(), top(), left(), bottom(), paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawAxisLine()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        }
        List<String> labels = data.getXVals();
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(xAxis.getTextColor());
        text.setTextSize(dp(xAxis.getTextSize()));
        for (int x = 0; x < labels.size(); x += xAxis.getLabelsToSkip() + 1) {
            float px = xPx(x);
            if (px < left() - 1 || px > right() + 1) {
                continue;
            }
            if (xAxis.isDrawGridLines()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, top(), px, bottom(), paint);
            }
            canvas.drawText(String.valueOf(labels.get(x)), px, bottom() + dp(xAxis.getTextSize()) * 1.3f, text);
        }
    }

    private void drawSet(Canvas canvas, com.github.mikephil.charting.d.j set, float[] bounds, float phase) {
        List<h> entries = set.getEntries();
        int shown = (int) Math.ceil(entries.size() * phase);
        if (shown <= 0) {
            return;
        }
        Path line = new Path();
        for (int k = 0; k < shown; k++) {
            h e = entries.get(k);
            float px = xPx(e.getXIndex());
            float py = yPx(Math.min(e.getVal(), bounds[1]), bounds);
            if (k == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilled() && shown > 1) {
            Path fill = new Path(line);
            fill.lineTo(xPx(entries.get(shown - 1).getXIndex()), bottom());
            fill.lineTo(xPx(entries.get(0).getXIndex()), bottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        text.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < shown; k++) {
            h e = entries.get(k);
            float px = xPx(e.getXIndex());
            float py = yPx(Math.min(e.getVal(), bounds[1]), bounds);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, dp(set.getCircleSize()), paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, dp(Math.min(set.getCircleHoleSize(), set.getCircleSize() / 2)), paint);
            }
            if (set.isDrawValues()) {
                text.setColor(set.getColor());
                text.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(String.valueOf(Math.round(e.getVal())), px, py - dp(set.getCircleSize() + 3), text);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, float[] bounds) {
        // Only the left axis's limit lines are drawn; the library draws those of the right axis
        // too.
        for (g limit : leftAxis.getLimitLines()) {
            float y = yPx(limit.getLimit(), bounds);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(limit.getLineColor());
            paint.setStrokeWidth(dp(limit.getLineWidth()));
            canvas.drawLine(left(), y, right(), y, paint);
            text.setTextAlign(Paint.Align.RIGHT);
            text.setColor(limit.getTextColor());
            text.setTextSize(dp(10));
            canvas.drawText(limit.getLabel(), right() - dp(4), y - dp(4), text);
        }
    }

    private void drawHighlight(Canvas canvas, float[] bounds) {
        if (highlight == null) {
            return;
        }
        h e = entry(highlight.b(), highlight.getDataSetIndex());
        if (e == null) {
            return;
        }
        com.github.mikephil.charting.d.j set = data.getDataSets().get(highlight.getDataSetIndex());
        float px = xPx(e.getXIndex());
        if (px < left() - 1 || px > right() + 1) {
            return;
        }
        float py = yPx(Math.min(e.getVal(), bounds[1]), bounds);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighlightColor());
        paint.setAlpha(set.getHighlightAlpha());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        canvas.drawLine(px, top(), px, bottom(), paint);
        if (set.isDrawHorizontalHighlight()) {
            canvas.drawLine(left(), py, right(), py, paint);
        }
        if (marker != null) {
            marker.a(e, highlight);
            marker.draw(canvas, px, py);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float x = dp(10);
        float y = getHeight() - dp(8);
        text.setTextAlign(Paint.Align.LEFT);
        text.setTextSize(dp(legend.getTextSize()));
        text.setColor(legend.getTextColor());
        for (com.github.mikephil.charting.d.j set : data.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(2));
            // Always draws a short line, whatever the legend form; the library draws the legend's
            // form, a square by default.
            canvas.drawLine(x, y - dp(4), x + dp(12), y - dp(4), paint);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x + dp(16), y, text);
            x += dp(24) + text.measureText(label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downLowX = lowX;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && dragEnabled) {
                    lowX = downLowX - (event.getX() - downX) * xRange() / (right() - left());
                    clampLowX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    select(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the point of the first line nearest to x and tells the listener. */
    private void select(float x) {
        // Only the first data set is searched, and tapping the selected point again keeps it
        // selected; the library picks the nearest point across all sets, and a tap on the point
        // already selected clears the selection.
        com.github.mikephil.charting.d.j set = data.getDataSets().get(0);
        h nearest = null;
        for (h e : set.getEntries()) {
            if (nearest == null || Math.abs(xPx(e.getXIndex()) - x) < Math.abs(xPx(nearest.getXIndex()) - x)) {
                nearest = e;
            }
        }
        if (nearest == null) {
            return;
        }
        highlight = new com.github.mikephil.charting.e.c(nearest.getXIndex(), 0);
        invalidate();
        if (selectedListener != null) {
            selectedListener.a(highlight);
        }
    }
}
