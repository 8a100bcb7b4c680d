/*
 * Closes the ForgetPwdActivity on a click and overrides its exit transition with the slide_left_in
 * and slide_right_out animations.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ForgetPwdBackClickListener implements View.OnClickListener {
	private ForgetPwdActivity activity;

	ForgetPwdBackClickListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
