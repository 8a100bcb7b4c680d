/*
 * Requests a fresh SMS code when ForgetActivity's resend button is pressed.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ForgetResendCodeClickListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetResendCodeClickListener(ForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// tipLayout refers to the resend button, so the button is hidden before the new request
		// starts.
		this.activity.tipLayout.setVisibility(View.GONE);
		this.activity.showMessage("", 5000);
		ForgetActivity.sendVerifyCode(this.activity);
	}
}
