/*
 * Closes the ForgetActivity on a click and replaces the default exit transition with a stay
 * animation plus a slide out toward the top.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ForgetBackClickListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetBackClickListener(ForgetActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.anim_stay,
				R.anim.anim_slide_out_top);
	}
}
