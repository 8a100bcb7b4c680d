/*
 * Submit button of the account registration screen, dispatching on the activity's step field: 0
 * submits the email, 1 the password and 2 the confirmation.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class AccountSubmitClickListener implements View.OnClickListener {
	private RegisterByAccountActivity activity;

	AccountSubmitClickListener(RegisterByAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (activity.step) {
		case 0:
			RegisterByAccountActivity.submitEmail(activity);
			break;
		case 1:
			RegisterByAccountActivity.submitPassword(activity);
			break;
		case 2:
			// Only the confirmation step shows the message before submitting.
			activity.showMessage("", 5000);
			RegisterByAccountActivity.submitConfirm(activity);
			break;
		// Any step outside 0 to 2 only closes the dialog.
		default:
			activity.dismissDialog();
			break;
		}
	}
}
