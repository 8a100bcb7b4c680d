/*
 * Starts a fresh task for each pull gesture: pulling down runs RefreshTask to reload the first
 * page, and pulling up runs LoadMoreTask for the next page.
 */
package com.selrorel.cigaretteholder.community.promotion;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class PromotionRefreshListener implements OnRefreshListener2 {
	private PromotionsActivity activity;

	PromotionRefreshListener(PromotionsActivity activity) {
		this.activity = activity;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		new RefreshTask(activity).execute();
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new LoadMoreTask(activity).execute();
	}
}
