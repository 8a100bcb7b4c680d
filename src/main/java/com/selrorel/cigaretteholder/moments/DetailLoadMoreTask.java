/*
 * Runs a pull-up load for the detail screen: a 500 ms wait on a background thread, then work on
 * the UI thread. If noMoreData is clear it fetches the next comment page; if it is set it posts a
 * DetailRefreshCompleteRunnable.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.AsyncTask;

final class DetailLoadMoreTask extends AsyncTask {
	MomentsDetailActivity activity;

	private DetailLoadMoreTask(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	DetailLoadMoreTask(MomentsDetailActivity activity, byte unused) {
		this(activity);
	}

	private static String[] waitBeforeLoad() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ignored) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return waitBeforeLoad();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((String[]) obj);
		if (!this.activity.noMoreData) {
			MomentsDetailActivity target = this.activity;
			MomentsDetailActivity pageOwner = this.activity;
			// E.g. pageIndex 2 becomes 3, and page 3 is fetched.
			int i = 1 + pageOwner.pageIndex;
			pageOwner.pageIndex = i;
			target.fetchComments(i);
		}else this.activity.handler.post(
						new DetailRefreshCompleteRunnable(this));
	}
}
