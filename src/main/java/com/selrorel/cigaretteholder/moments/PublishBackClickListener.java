/*
 * Closes the publish screen. The animations are set right after finish so they apply to this exit,
 * sliding the screen out to the bottom.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class PublishBackClickListener implements View.OnClickListener {
	private MomentsPublishActivity activity;

	PublishBackClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(
				R.anim.slide_left_out,
				R.anim.slide_out_to_bottom);
	}
}
