/*
 * Waits half a second off the main thread, then asks IdentifyCigaretteActivity for articles at
 * offset 0 with limit 20. It then resets finishing to false and status to 0, as DetailRefreshTask
 * does for the detail screen.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.AsyncTask;

/**
 * 刷新任务
 */
final class IdentifyCigaretteRefreshTask extends AsyncTask {
	private IdentifyCigaretteActivity activity;
	
	IdentifyCigaretteRefreshTask(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pauseBriefly();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.requestArticles(0, 20);
		activity.finishing = false;
		activity.status = 0;
	}

	private static String[] pauseBriefly() {
		try {
			// An interrupt cuts the wait short, and the request in onPostExecute still follows.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		return null;
	}
}
