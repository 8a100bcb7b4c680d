/*
 * Confirm callback with an empty onConfirm: the confirmed flag is ignored and the activity passed
 * in is not kept.
 */
package com.selrorel.cigaretteholder.main;

import com.selrorel.cigaretteholder.view.dialog.ConfirmCallback;

/**
 * Confirm listener of the low-battery tip. The tip only informs, so confirming just closes it
 * (the dialog closes itself).
 */
final class PowerTipConfirmListener implements ConfirmCallback {

	PowerTipConfirmListener(MainActivity activity) {}

	@Override
	public final void onConfirm(boolean confirmed) {
	}
}
