/*
 * Ties both pull directions on the detail screen to one action: a pull down and a pull up each
 * start a new DetailRefreshTask, which waits briefly and then requests the article detail again. A
 * new task is made per pull because an AsyncTask can run only once.
 */
package com.selrorel.cigaretteholder.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class DetailRefreshListener implements OnRefreshListener2 {
	private IdentifyDetailActivity activity;
	
	DetailRefreshListener(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new DetailRefreshTask(activity).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new DetailRefreshTask(activity).execute(new Void[0]);
	}

}
