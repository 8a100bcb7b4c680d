/*
 * Runnable that the sync task posts again and again; each run writes the syncing string into
 * lastUpdateText.
 */
package com.selrorel.cigaretteholder.home;

import com.selrorel.cigaretteholder.R;

/**
 * Shows the sync progress text in the last-update line while the home tab is visible.
 */
final class ProgressTextUpdater implements Runnable {
	private HomeFragment fragment;

	ProgressTextUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// isAdded is checked because getResources needs a fragment attached to its activity. A
		// hidden tab or a text view that was never found is skipped.
		if (fragment.visible && fragment.lastUpdateText != null && fragment.isAdded()) {
			fragment.lastUpdateText.setText(fragment.getResources().getString(R.string.home_syncing));
		}
	}
}
