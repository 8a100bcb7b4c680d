/*
 * Finishes RegisterActivity with a fixed result code, so the screen that opened it can react to
 * the cancel.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

/** The register screen's "cancel" text (shown for type 2): closes the screen like the close icon. */
final class CancelClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	CancelClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// setResult comes before finish so that 1003 is the result delivered to the opening
		// screen.
		activity.setResult(1003);
		activity.finish();
		activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
	}
}
