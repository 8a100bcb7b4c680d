/*
 * Dismiss listener that does nothing; the constructor takes the activity but keeps no reference to
 * it.
 */
package com.selrorel.cigaretteholder.main;

import android.content.DialogInterface;

/**
 * Attached to the daily-limit tip. Dismissal triggers no further action.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

	DialogDismissListener(MainActivity activity) {}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
