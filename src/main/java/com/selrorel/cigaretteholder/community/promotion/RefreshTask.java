/*
 * After a 500 ms background wait, reloads the first 20 promotions and resets the paging state, so
 * the next LoadMoreTask asks for page 1.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask {
	private PromotionsActivity activity;

	RefreshTask(PromotionsActivity activity) {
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
		activity.loadPromotions(0, 20);
		// Clearing noMore lets later pull-ups load pages again after the list reported its end.
		activity.noMore = false;
		activity.pageIndex = 0;
	}
}
