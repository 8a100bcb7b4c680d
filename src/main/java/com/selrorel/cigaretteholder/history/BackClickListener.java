/*
 * On click, closes HistoryActivity with no enter animation and with ui_down_out as the exit
 * animation.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class BackClickListener implements View.OnClickListener {
	private HistoryActivity activity;

	BackClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.ui_down_out);
	}
}
