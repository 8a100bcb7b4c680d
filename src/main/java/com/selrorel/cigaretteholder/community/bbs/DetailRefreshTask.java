/*
 * Waits half a second on a background thread, then on the main thread asks the activity to request
 * the article detail again. After issuing the request, it sets finishing back to false and status
 * back to 0.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.AsyncTask;

final class DetailRefreshTask extends AsyncTask {
	private IdentifyDetailActivity activity;

	DetailRefreshTask(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pauseBriefly();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.requestArticleDetail();
		activity.finishing = false;
		activity.status = 0;
	}

	private static String[] pauseBriefly() {
		try {
			// An interrupt only ends the wait early, and onPostExecute still issues the request.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		return null;
	}

}
