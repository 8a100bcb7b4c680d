/*
 * Passes focus changes of the login account field to one LoginFocusChangeListener, created once
 * per instance.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

/** Account field focus on the login screen: LoginFocusChangeListener (hides the header while typing). */
final class AccountFocusListener implements View.OnFocusChangeListener {
	private final LoginFocusChangeListener listener;

	AccountFocusListener(LoginActivity activity) {
		listener = new LoginFocusChangeListener(activity);
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Every change, gained or lost, is passed on unchanged.
		listener.onFocusChange(v, hasFocus);
	}
}
