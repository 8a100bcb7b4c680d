/*
 * Send button of the phone register screen, dispatching on codeSent: 0 requests a verification
 * code and 1 submits the registration.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	SendCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (activity.codeSent) {
		case 0:
			activity.showMessage("", 5000);
			RegisterActivity.sendVerificationCode(activity);
			break;
		case 1:
			activity.showMessage("", 5000);
			RegisterActivity.submitRegistration(activity);
			break;
		// Any codeSent value other than 0 or 1 only closes the dialog, without showing a message
		// first.
		default:
			activity.dismissDialog();
			break;
		}
	}
}
