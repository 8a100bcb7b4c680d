package com.selrorel.cigaretteholder.community.bbs;

final class DetailRefreshRunnable implements Runnable {
	private IdentifyDetailActivity activity;
	
	DetailRefreshRunnable(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.scrollView.setRefreshing();
	}
}
