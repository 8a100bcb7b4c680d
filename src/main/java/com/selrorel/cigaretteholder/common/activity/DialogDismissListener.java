/*
 * Set on each new loading dialog by showMessage; a dismissal triggers nothing here.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	DialogDismissListener(BaseActivity activity) {}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
