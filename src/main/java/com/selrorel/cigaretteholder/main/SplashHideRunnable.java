/*
 * Two-step Runnable. The first run only sets shown and reposts itself on popupLayout 3000 ms
 * later; the second run and any after it hide popupLayout.
 */
package com.selrorel.cigaretteholder.main;

import android.view.View;

/**
 * Hides the first-focus popup after it has been shown for 3 seconds: the first run schedules
 * itself, the second hides the popup.
 */
final class SplashHideRunnable implements Runnable {
	private MainActivity activity;
	/**
	 * Never reset, so the 3 s delay happens only once per instance.
	 */
	private boolean shown = false;

	SplashHideRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!shown) {
			shown = true;
			activity.popupLayout.postDelayed(this, 3000L);
			return;
		}
		activity.popupLayout.setVisibility(View.GONE);
	}
}
