/*
 * Dismiss listener whose callback does nothing. The fragment passed to the constructor is ignored.
 */
package com.selrorel.cigaretteholder.setting;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

	EmptyDismissListener(SettingFragment fragment) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
