/*
 * Chart marker that inflates the given layout through its superclass. On each call to a, it writes
 * the entry's value, cut to an int, into the marker_text view.
 */
package com.selrorel.cigaretteholder.home;

import android.content.Context;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;

/**
 * Marker of the home chart: shows the count of the selected point.
 */
public class ChartMarkerView extends com.github.mikephil.charting.c.i {
	private TextView markerText;

	public ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		markerText = (TextView) findViewById(R.id.marker_text);
	}

	@Override
	public void a(com.github.mikephil.charting.d.h entry, com.github.mikephil.charting.e.c highlight) {
		// The cast drops the fraction, so a value of 3.7 shows as "3". The empty-string prefix
		// turns the int into text.
		markerText.setText("" + (int) entry.getVal());
	}
}
