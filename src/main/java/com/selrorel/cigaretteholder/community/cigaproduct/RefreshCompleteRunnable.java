/*
 * LoadMoreTask posts this when noMoreData is set. It clears the pull-up indicator and shows the
 * no-more-data toast without requesting another page.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class RefreshCompleteRunnable implements Runnable
{
	private LoadMoreTask loadTask;

	RefreshCompleteRunnable(LoadMoreTask loadTask)
	{
		this.loadTask = loadTask;
	}

	@Override
	public final void run()
	{
		// Ends the pull-up indicator before the toast.
		loadTask.activity.refreshListView.onRefreshComplete();
		Toast.makeText(loadTask.activity, loadTask.activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
	}
}
