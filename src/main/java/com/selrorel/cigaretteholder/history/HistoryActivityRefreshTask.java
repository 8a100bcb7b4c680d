/*
 * Runs a background step, then on the UI thread tells the activity's adapter its data changed and
 * ends the pull-to-refresh indicator.
 */
package com.selrorel.cigaretteholder.history;

import android.os.AsyncTask;

final class HistoryActivityRefreshTask extends AsyncTask<Void, Void, String[]> {

	private HistoryActivity activity;

	HistoryActivityRefreshTask(HistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final String[] doInBackground(Void... params) {
		return loadData();
	}

	private static String[] loadData() {
		try {
			// An interruption is swallowed, so the task still finishes and the refresh indicator
			// is still closed.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected final void onPostExecute(String[] result) {
		// The adapter is notified before onRefreshComplete, so the list redraws before the refresh
		// header goes away.
		activity.adapter.notifyDataSetChanged();
		// 刷新结束后，也需要调用该方法
		activity.listView.onRefreshComplete();
		super.onPostExecute(result);
	}

}
