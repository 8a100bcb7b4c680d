/*
 * Connects the list's pull gestures to work: pulling down starts a ListRefreshTask and pulling up
 * a ListLoadMoreTask. Each gesture gets a new instance, since an AsyncTask can execute only once.
 */
package com.selrorel.cigaretteholder.moments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private MomentsListActivity activity;

	ListRefreshListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		new ListRefreshTask(this.activity, (byte) 0).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		new ListLoadMoreTask(this.activity, (byte) 0).execute(new Void[0]);
	}
}
