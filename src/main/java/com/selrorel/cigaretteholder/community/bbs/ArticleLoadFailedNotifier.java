/*
 * Posted by LoadMoreArticlesTask when no further pages remain. It closes the list's pull-up
 * indicator through the task's activity and shows the load_failed toast.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class ArticleLoadFailedNotifier implements Runnable {

	private LoadMoreArticlesTask task;

	ArticleLoadFailedNotifier(LoadMoreArticlesTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.listView.onRefreshComplete();
		Toast.makeText(
				task.activity,
				task.activity.getResources().getString(
						R.string.load_failed), Toast.LENGTH_SHORT).show();
	}
}
