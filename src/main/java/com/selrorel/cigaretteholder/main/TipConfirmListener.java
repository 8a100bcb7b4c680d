/*
 * Confirm callback whose onConfirm is empty, so the confirmed flag has no effect; the activity
 * argument is not kept.
 */
package com.selrorel.cigaretteholder.main;

import com.selrorel.cigaretteholder.view.dialog.ConfirmCallback;

/**
 * Confirm listener of the tips MainActivity shows. The tips only inform, so confirming just
 * closes them (the dialog closes itself).
 */
final class TipConfirmListener implements ConfirmCallback {

	TipConfirmListener(MainActivity activity) {}

	@Override
	public final void onConfirm(boolean confirmed) {
	}
}
