/*
 * Passes the password field's focus changes to one LoginFocusListener, created with the login
 * activity.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

/** Password field focus on the login screen: LoginFocusListener (hides the header while typing). */
final class PasswordFocusListener implements View.OnFocusChangeListener {
	private final LoginFocusListener listener;

	PasswordFocusListener(LoginActivity activity) {
		listener = new LoginFocusListener(activity);
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Every change, gained or lost, goes through unchanged.
		listener.onFocusChange(v, hasFocus);
	}
}
