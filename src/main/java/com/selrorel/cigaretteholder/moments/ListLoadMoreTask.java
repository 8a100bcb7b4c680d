/*
 * Runs a pull-up load for the moments list: a 500 ms background wait, then work on the UI thread.
 * If more data remains it requests the next page; once noMoreData is set it posts the completion
 * runnable instead.
 */
package com.selrorel.cigaretteholder.moments;

import android.os.AsyncTask;

final class ListLoadMoreTask extends AsyncTask {
	/**
	 * Package-private because ListLoadMoreCompleteRunnable reads it.
	 */
	MomentsListActivity activity;

	private ListLoadMoreTask(MomentsListActivity activity) {
		this.activity = activity;
	}

	ListLoadMoreTask(MomentsListActivity activity, byte unused) {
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
			MomentsListActivity target = this.activity;
			MomentsListActivity pageOwner = this.activity;
			// E.g. pageIndex 0 becomes 1, so page 1 is requested with 20 as the page size.
			int i = 1 + pageOwner.pageIndex;
			pageOwner.pageIndex = i;
			target.requestMoments(i, 20);
			return;
		}
		// Posted through the activity's handler once no further pages remain.
		this.activity.handler.post(new ListLoadMoreCompleteRunnable(
				this));
	}
}
