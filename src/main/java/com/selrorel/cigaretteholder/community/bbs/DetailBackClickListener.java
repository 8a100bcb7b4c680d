/*
 * Closes IdentifyDetailActivity on click, with no enter animation and activity_slide_out_right as
 * the exit animation, so the detail screen slides away to the right.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DetailBackClickListener implements View.OnClickListener {
	private IdentifyDetailActivity activity;
	
	DetailBackClickListener(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.activity_slide_out_right);
	}

}
