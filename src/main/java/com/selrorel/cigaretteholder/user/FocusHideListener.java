/*
 * Hides the register screen's header text when the watched view gains focus. Losing focus does not
 * bring it back.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class FocusHideListener implements View.OnFocusChangeListener {
	private RegisterActivity activity;

	FocusHideListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// GONE frees the header's layout space, unlike INVISIBLE.
			activity.headerText.setVisibility(View.GONE);
		}
	}
}
