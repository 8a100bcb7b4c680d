/*
 * Closes the feedback screen on click, using the same transition pair as a successful feedback
 * response.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class FinishClickListener implements View.OnClickListener {

	private UserFeedbackActivity activity;

	FinishClickListener(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.basic_open_alpha,
				R.anim.basic_open_bottom);
	}

}
