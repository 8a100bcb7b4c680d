package com.selrorel.cigaretteholder.community.cigaproduct;

final class RefreshRunnable implements Runnable
{
	private CigaProductListActivity activity;

	RefreshRunnable(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// Puts the list into its refreshing state when this runnable is posted.
		activity.refreshListView.setRefreshing();
	}
}
