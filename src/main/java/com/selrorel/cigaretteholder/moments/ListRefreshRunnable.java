/*
 * Puts the moments list view into its refreshing state whenever this runnable runs.
 */
package com.selrorel.cigaretteholder.moments;

final class ListRefreshRunnable implements Runnable {
	private MomentsListActivity activity;

	ListRefreshRunnable(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.setRefreshing();
	}
}
