/*
 * Runs on the fragment's handler when a pull-up finds endReached set. It ends the pull indicator
 * and shows the end-of-list toast, reaching the fragment through the task's field.
 */
package com.selrorel.cigaretteholder.community;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class RefreshCompleteRunnable implements Runnable {
	private LoadMoreTask task;

	RefreshCompleteRunnable(LoadMoreTask task){
		this.task = task;
	}

	@Override
	public final void run() {
		task.f.rankingList.onRefreshComplete();

		Toast.makeText(
				task.f.getActivity(),
				task.f.getResources().getString(
						R.string.text_end_reached),
				Toast.LENGTH_SHORT).show();
	}
}
