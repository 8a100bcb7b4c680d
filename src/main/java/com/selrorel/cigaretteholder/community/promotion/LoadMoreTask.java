/*
 * Waits 500 ms in the background, then on the UI thread either loads the next page of 20
 * promotions or, once the activity's noMore flag is set, posts RefreshCompleteRunnable to the
 * activity's handler.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask {
	PromotionsActivity activity;

	LoadMoreTask(PromotionsActivity activity) {
		this.activity = activity;
	}

	private static String[] waitForData() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return waitForData();
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (!activity.noMore) {
			// The pre-increment stores the new page number and also sends it, so a pageIndex of 0
			// requests page 1.
			activity.loadPromotions(++activity.pageIndex, 20);
		} else {
			activity.handler.post(new RefreshCompleteRunnable(this));
		}
	}
}
