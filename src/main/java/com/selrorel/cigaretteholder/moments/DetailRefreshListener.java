/*
 * Maps the two pull gestures to two tasks: pull down starts a DetailRefreshTask and pull up a
 * DetailLoadMoreTask. Each gesture makes a new instance because an AsyncTask can execute only
 * once.
 */
package com.selrorel.cigaretteholder.moments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the comments from page 0 and pull up loads the next page, each after a 500 ms
 * pause.
 */
final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private MomentsDetailActivity activity;

	DetailRefreshListener(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new DetailRefreshTask(this.activity, (byte) 0).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new DetailLoadMoreTask(this.activity, (byte) 0).execute(new Void[0]);
	}
}
