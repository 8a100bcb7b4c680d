/*
 * Hides LoginActivity's titleText while the watched view holds focus, using GONE so it takes no
 * space. Shows it again once focus leaves.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class LoginFocusChangeListener implements View.OnFocusChangeListener {
	private LoginActivity activity;

	LoginFocusChangeListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.titleText.setVisibility(View.GONE);
		} else {
			this.activity.titleText.setVisibility(View.VISIBLE);
		}
	}
}
