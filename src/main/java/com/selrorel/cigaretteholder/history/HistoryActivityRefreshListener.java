/*
 * Pull-to-refresh callback that starts a new HistoryActivityRefreshTask on each pull, since a
 * single AsyncTask instance can execute only once.
 */
package com.selrorel.cigaretteholder.history;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HistoryActivityRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private HistoryActivity activity;

	HistoryActivityRefreshListener(HistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		new HistoryActivityRefreshTask(activity).execute();
	}

}
