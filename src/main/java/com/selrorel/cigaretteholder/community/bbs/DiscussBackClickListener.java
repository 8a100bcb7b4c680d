/*
 * Closes IdentifyDiscussActivity on click, with no enter animation and activity_slide_out_right as
 * the exit animation, the same as the back button on the detail screen.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DiscussBackClickListener implements View.OnClickListener {
	private IdentifyDiscussActivity activity;

	DiscussBackClickListener(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.activity_slide_out_right);
	}
}
