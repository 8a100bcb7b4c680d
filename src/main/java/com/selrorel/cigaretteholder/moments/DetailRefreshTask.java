/*
 * Runs a pull-down refresh for the detail screen: after a 500 ms background wait it fetches
 * comment page 0 on the UI thread.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.AsyncTask;

final class DetailRefreshTask extends AsyncTask {
	private MomentsDetailActivity activity;

	private DetailRefreshTask(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	DetailRefreshTask(MomentsDetailActivity activity, byte unused) {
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
		this.activity.fetchComments(0);
		// Clearing both fields lets the next pull-up load page 1 again instead of stopping at no
		// more data.
		this.activity.noMoreData = false;
		this.activity.pageIndex = 0;
	}
}
