/*
 * Click handler that flips the detail screen between its info and content layouts, using the arc's
 * tag, 1 or 2, to remember which one is showing.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;

final class HistoryDetailToggleListener implements View.OnClickListener {

	private HistoryDetailActivity activity;
	
	HistoryDetailToggleListener(HistoryDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Acts only when shouldFinish is set; the tag must already hold 1 or 2, because a null tag
		// becomes the text null and parseInt throws.
		if (activity.shouldFinish && Integer.parseInt(activity.arc.getTag() +"") == 1) {
			activity.infoLayout.setVisibility(View.INVISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.arc.setTag(2);
		} else if (activity.shouldFinish && Integer.parseInt(activity.arc.getTag() +"") == 2) {
			activity.contentLayout.setVisibility(View.INVISIBLE);
			activity.infoLayout.setVisibility(View.VISIBLE);
			activity.arc.setTag(1);
		}
	}
}
