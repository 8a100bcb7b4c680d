/*
 * Returns the account registration form to its first step. It clears the email, password and
 * confirm inputs, marks the email step required and the password step waiting, hides the password
 * and confirm sections, and restores the first-step prompt and button text.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ResetStepsClickListener implements android.view.View.OnClickListener {
	private RegisterByAccountActivity activity;

	ResetStepsClickListener(RegisterByAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.emailInput.setText("");
		activity.passwordInput.setText("");
		activity.confirmInput.setText("");
		activity.emailStepIcon
				.setImageResource(R.drawable.required_step);
		activity.passwordStepIcon
				.setImageResource(R.drawable.waiting_step);
		activity.passwordLayout.setVisibility(View.GONE);
		activity.confirmLayout.setVisibility(View.GONE);
		activity.statusText.setText("Input your email address");
		activity.submitText.setText("Next step");
		// Called last, after every view has been reset to the first-step state.
		activity.goToStep(0);
	}
}
