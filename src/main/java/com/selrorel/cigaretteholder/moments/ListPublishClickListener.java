/*
 * Opens MomentsPublishActivity from the moments list, sliding it in from the bottom.
 * overridePendingTransition follows startActivity directly so the animation applies to this
 * transition.
 */
package com.selrorel.cigaretteholder.moments;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ListPublishClickListener implements View.OnClickListener {
	private MomentsListActivity activity;

	ListPublishClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity,
				MomentsPublishActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_left_out);
	}
}
