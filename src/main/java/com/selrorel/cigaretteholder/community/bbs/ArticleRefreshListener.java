/*
 * Routes the article list's two pull gestures: pulling down starts IdentifyCigaretteRefreshTask
 * and pulling up starts LoadMoreArticlesTask. A fresh task is built each time because an AsyncTask
 * instance can execute only once.
 */
package com.selrorel.cigaretteholder.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class ArticleRefreshListener implements OnRefreshListener2 {

	private IdentifyCigaretteActivity activity;

	ArticleRefreshListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		new IdentifyCigaretteRefreshTask(activity).execute();
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		new LoadMoreArticlesTask(activity).execute();
	}

}
