/*
 * Starts a refresh of the discussion list from code: it shows the list's refreshing indicator and
 * runs a RefreshCommentsTask, the same task a pull down starts.
 */
package com.selrorel.cigaretteholder.community.bbs;

final class DiscussRefreshRunnable implements Runnable {
	private IdentifyDiscussActivity activity;
	
	DiscussRefreshRunnable(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.listView.setRefreshing();
		// Pull-to-refresh 2.1.1 calls the refresh listener only when a pull is released: load as it would.
		new RefreshCommentsTask(activity).execute(new Void[0]);
	}
}
