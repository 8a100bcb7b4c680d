/*
 * Click handler that closes the detail screen with no enter animation and a slide-out exit.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class HistoryDetailCloseListener implements View.OnClickListener {

	private HistoryDetailActivity activity;
	
	HistoryDetailCloseListener(HistoryDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
		// Called right after finish so that this exit transition replaces the default one.
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
