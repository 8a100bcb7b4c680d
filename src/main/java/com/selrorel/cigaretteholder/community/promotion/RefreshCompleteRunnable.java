/*
 * LoadMoreTask posts this when no pages remain; it stops the list's refresh indicator and shows a
 * short toast with the community_no_more_data string.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class RefreshCompleteRunnable implements Runnable {
	private LoadMoreTask task;

	RefreshCompleteRunnable(LoadMoreTask task) {
		this.task = task;
	}

	public final void run() {
		task.activity.listView.onRefreshComplete();
		Toast.makeText(
				task.activity,
				task.activity.getResources().getString(
						R.string.community_no_more_data), Toast.LENGTH_SHORT)
				.show();
	}
}
