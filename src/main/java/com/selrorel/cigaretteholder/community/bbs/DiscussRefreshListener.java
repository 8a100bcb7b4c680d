/*
 * Maps the two pull directions on the discussion list to different tasks: a pull down starts a
 * RefreshCommentsTask and a pull up a LoadMoreCommentsTask. The detail screen, by contrast, runs
 * one task for both. Each pull builds a new task because an AsyncTask instance runs only once.
 */
package com.selrorel.cigaretteholder.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 评论刷新/加载
 */
final class DiscussRefreshListener implements OnRefreshListener2 {
	private IdentifyDiscussActivity activity;
	
	DiscussRefreshListener(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new RefreshCommentsTask(activity).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new LoadMoreCommentsTask(activity).execute(new Void[0]);
	}
}
