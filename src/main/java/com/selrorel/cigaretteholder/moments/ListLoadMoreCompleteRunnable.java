/*
 * Ends the pull-up indicator on the moments list and shows the no-more-data toast;
 * ListLoadMoreTask posts it through the activity's handler.
 */
package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class ListLoadMoreCompleteRunnable implements Runnable {
	private ListLoadMoreTask task;

	ListLoadMoreCompleteRunnable(ListLoadMoreTask task) {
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
