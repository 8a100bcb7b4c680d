/*
 * Starts a detail refresh from code by putting the scroll view into its refreshing state and then
 * launching the same DetailRefreshTask a user pull starts.
 */
package com.selrorel.cigaretteholder.community.bbs;

final class DetailRefreshRunnable implements Runnable {
	private IdentifyDetailActivity activity;
	
	DetailRefreshRunnable(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.scrollView.setRefreshing();
		// Pull-to-refresh 2.1.1 calls the refresh listener only when a pull is released: load as it would.
		new DetailRefreshTask(activity).execute(new Void[0]);
	}
}
