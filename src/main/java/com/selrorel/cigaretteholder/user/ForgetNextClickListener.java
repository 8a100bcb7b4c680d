/*
 * Runs ForgetActivity's two-step flow from one button, choosing the action from the activity's
 * current step field.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ForgetNextClickListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetNextClickListener(ForgetActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(View v) {
		// Step 0 requests a code and step 1 verifies it. Any other step only dismisses the dialog.
		switch (this.activity.step) {
		case 0:
			this.activity.showMessage("", 5000);
			ForgetActivity.sendVerifyCode(this.activity);
			return;
		case 1:
			this.activity.showMessage("", 5000);
			ForgetActivity.verifyCode(this.activity);
			return;
		default:
			this.activity.dismissDialog();
			return;
		}
	}
}
