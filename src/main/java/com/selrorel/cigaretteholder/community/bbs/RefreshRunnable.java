/*
 * Posted by IdentifyCigaretteActivity when no cached articles exist. It puts the list into its
 * refreshing state and starts IdentifyCigaretteRefreshTask itself.
 */
package com.selrorel.cigaretteholder.community.bbs;

final class RefreshRunnable implements Runnable {

	private IdentifyCigaretteActivity activity;

	RefreshRunnable(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.setRefreshing();
		// Pull-to-refresh 2.1.1 calls the refresh listener only when a pull is released: load as it would.
		new IdentifyCigaretteRefreshTask(activity).execute();
	}
}
