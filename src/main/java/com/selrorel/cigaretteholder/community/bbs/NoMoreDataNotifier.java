/*
 * Posted by LoadMoreCommentsTask once no pages remain. It closes the comment list's pull indicator
 * and shows a short no-more-data toast.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

final class NoMoreDataNotifier implements Runnable {

	private LoadMoreCommentsTask task;

	NoMoreDataNotifier(LoadMoreCommentsTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.listView.onRefreshComplete();
		Toast.makeText(task.activity, "无更多数据了", Toast.LENGTH_SHORT).show();
	}
}
