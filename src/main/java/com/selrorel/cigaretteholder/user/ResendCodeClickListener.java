/*
 * Resend link on the phone register screen: it hides submitText, calls showMessage and asks
 * RegisterActivity to send a new verification code.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ResendCodeClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	ResendCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hidden again so the link cannot be pressed twice while a code is being requested.
		activity.submitText.setVisibility(View.GONE);
		activity.showMessage("", 5000);
		RegisterActivity.sendVerificationCode(activity);
	}
}
