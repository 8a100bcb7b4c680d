/*
 * Runs a pull-down refresh for the moments list: after a 500 ms background wait it requests page 0
 * with 20 items on the UI thread.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.AsyncTask;

final class ListRefreshTask extends AsyncTask {
	private MomentsListActivity activity;

	private ListRefreshTask(MomentsListActivity activity) {
		this.activity = activity;
	}

	ListRefreshTask(MomentsListActivity activity, byte unused) {
		this(activity);
	}

	private static String[] waitBeforeRefresh() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ignored) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return waitBeforeRefresh();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((String[]) obj);
		this.activity.requestMoments(0, 20);
		// Resetting both fields lets later pull-ups page forward again starting from page 1.
		this.activity.noMoreData = false;
		this.activity.pageIndex = 0;
	}
}
