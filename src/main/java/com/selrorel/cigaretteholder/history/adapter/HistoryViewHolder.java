/*
 * Caches one row's image and text views so HistoryAdapter can reuse them from the view tag instead
 * of looking them up again.
 */
package com.selrorel.cigaretteholder.history.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {
	ImageView icon;
	TextView titleText;
	TextView subtitleText;
	TextView percentText;
	TextView countText;
	TextView priceText;
	TextView detailText;
	TextView dateText;
	TextView statusText;
}
