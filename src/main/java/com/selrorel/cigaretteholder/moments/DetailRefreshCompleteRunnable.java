package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

/**
 * Ends the pull-up gesture and shows the no-more-data toast. It is posted through the activity's
 * handler.
 */
final class DetailRefreshCompleteRunnable implements Runnable {
	private DetailLoadMoreTask task;

	DetailRefreshCompleteRunnable(DetailLoadMoreTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.activity.listView.onRefreshComplete();
		Toast.makeText(this.task.activity,
				this.task.activity.getResources().getString(R.string.noMoreData),
				Toast.LENGTH_SHORT).show();
	}
}
