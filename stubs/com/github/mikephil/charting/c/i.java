// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// marker view (MarkerView): a small view, inflated from a layout, that the chart draws over the selected point.
package com.github.mikephil.charting.c;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The popup over the selected point. Subclasses override a(Entry, Highlight) to fill their views for the point; the
 * chart then measures it and draws it centred above the point.
 */
public class i extends RelativeLayout {
    public i(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Fills the marker for the selected point (refreshContent). */
    public void a(com.github.mikephil.charting.d.h entry, com.github.mikephil.charting.e.c highlight) {
    }

    /** Draws the marker centred above (x, y), kept inside the chart's width. */
    public void draw(Canvas canvas, float x, float y) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Centred on x and kept inside the canvas here; the library's MarkerView instead shifts
        // the marker by the subclass's own x and y offsets.
        float left = Math.max(0, Math.min(canvas.getWidth() - getMeasuredWidth(), x - getMeasuredWidth() / 2f));
        float top = Math.max(0, y - getMeasuredHeight());
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
