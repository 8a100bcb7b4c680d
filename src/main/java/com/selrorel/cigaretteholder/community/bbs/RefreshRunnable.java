package com.selrorel.cigaretteholder.community.bbs;

final class RefreshRunnable implements Runnable {

	private IdentifyCigaretteActivity activity;

	RefreshRunnable(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.setRefreshing();
	}
}
