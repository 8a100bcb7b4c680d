/*
 * Connects the list's two pull gestures to the loading tasks. Pulling down starts a RefreshTask
 * that reloads page 0, and pulling up starts a LoadMoreTask that fetches the next page.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	private CigaProductListActivity activity;

	ProductListRefreshListener(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		new RefreshTask(activity).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		new LoadMoreTask(activity).execute(new Void[0]);
	}
}
