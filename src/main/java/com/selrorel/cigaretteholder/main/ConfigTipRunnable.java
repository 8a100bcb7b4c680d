/*
 * Runnable that builds and shows one tip dialog through AlertDialogBuilder, with a 500 ms fade-in,
 * dismissal on an outside tap, and a TipConfirmListener.
 */
package com.selrorel.cigaretteholder.main;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.view.dialog.AlertDialogBuilder;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;

/**
 * Tells that the device config is below its limits, so the connect was stopped (state -5).
 */
final class ConfigTipRunnable implements Runnable {
	private MainActivity activity;

	ConfigTipRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The message is read from resources at run time, so it follows the current locale.
		AlertDialogBuilder.getInstance(activity).setCancelableOutside(true)
				.setMessage(activity.getResources().getString(R.string.config_below_limit_tip)).setDuration(500)
				.setAnimation(AnimationType.Fadein).setConfirmListener(new TipConfirmListener(activity)).show();
	}
}
