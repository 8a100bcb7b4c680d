/*
 * Connects the ranking list's two pull directions to the fragment's loaders. A pull-down runs
 * RefreshTask to reload from page 0, and a pull-up runs LoadMoreTask to fetch the next page.
 */
package com.selrorel.cigaretteholder.community;

import android.widget.ListView;

import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private CommunityFragment f;

	CommunityRefreshListener(CommunityFragment f){
		this.f = f;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		b.e("onPullDownToRefresh");
		new RefreshTask(f).execute();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		b.e("onPullUpToRefresh");
		new LoadMoreTask(f).execute();
	}
}
