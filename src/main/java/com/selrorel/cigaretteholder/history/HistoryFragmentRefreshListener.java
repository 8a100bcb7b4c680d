/*
 * Pull-to-refresh callback that starts a new HistoryFragmentRefreshTask on each pull, since a
 * single AsyncTask instance can execute only once.
 */
package com.selrorel.cigaretteholder.history;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HistoryFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private HistoryFragment fragment;

	HistoryFragmentRefreshListener(HistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		new HistoryFragmentRefreshTask(fragment).execute();
	}

}
