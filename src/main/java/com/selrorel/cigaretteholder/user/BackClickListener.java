/*
 * Hands the back arrow's clicks to one ResetStepsClickListener, built when this listener is made.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

/** The e-mail register screen's back arrow: ResetStepsClickListener (clears the form, back to step 0). */
final class BackClickListener implements View.OnClickListener {
	private final ResetStepsClickListener listener;

	BackClickListener(RegisterByAccountActivity activity) {
		listener = new ResetStepsClickListener(activity);
	}

	@Override
	public final void onClick(View view) {
		// The clicked view is passed through unchanged.
		listener.onClick(view);
	}
}
