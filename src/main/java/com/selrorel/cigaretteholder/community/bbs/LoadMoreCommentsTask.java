/*
 * Pull-up handler for the comment list: it waits half a second off the UI thread, then requests
 * the next comment page or reports that none remain.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.AsyncTask;

final class LoadMoreCommentsTask extends AsyncTask<Object, Object, Object> {

	IdentifyDiscussActivity activity;

	LoadMoreCommentsTask(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}

	/*
	 * Simulates a background job.
	 */
	private static String[] pauseHalfSecond() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException ignored) {
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return pauseHalfSecond();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Asks for offset status + 1, so offset 1 follows offset 0. When finishing is set,
		// NoMoreDataNotifier closes the indicator instead.
		if (!activity.finishing) {
			// 请求更多评论
			activity.requestComments(activity.status + 1, 20);
		} else {
			activity.handler.post(new NoMoreDataNotifier(this));
		}
	}
}
