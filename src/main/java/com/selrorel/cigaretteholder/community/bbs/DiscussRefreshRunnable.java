package com.selrorel.cigaretteholder.community.bbs;

final class DiscussRefreshRunnable implements Runnable {
	private IdentifyDiscussActivity activity;
	
	DiscussRefreshRunnable(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.listView.setRefreshing();
	}
}
