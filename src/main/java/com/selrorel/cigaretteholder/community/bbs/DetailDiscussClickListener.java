/*
 * Opens IdentifyDiscussActivity on click, passing activity.articleUid under the "articleUid"
 * extra. The new screen slides in from the right while the detail screen slides out to the left.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DetailDiscussClickListener implements View.OnClickListener {
	private IdentifyDetailActivity activity;

	DetailDiscussClickListener(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, IdentifyDiscussActivity.class);
		intent.putExtra("articleUid", activity.articleUid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
	}
}
