package com.selrorel.cigaretteholder.community;

import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.github.mikephil.charting.a.b;

final class DelayedRefreshRunnable implements Runnable {
	private CommunityFragment f;
	
	DelayedRefreshRunnable(CommunityFragment f){
		this.f = f;
	}

	@Override
	public final void run() {
		// With no items, setRefreshing shows the spinner and lets the refresh listener load.
		// Otherwise page 0 is fetched directly, leaving page and endReached as they are.
		if( f.rankedItems.size()==0 ) {
			f.rankingList.setRefreshing();
			// Pull-to-refresh 2.1.1 calls the refresh listener only when a pull is released: load as it would.
			new RefreshTask(f).execute();
		}else {
			b.a(f.getActivity()).post( "http://cigar-app.example/ch/cigaranking/all_data.action", ApiParams.pagedQueryParams(
						0, f.pageSize),
					new RankingResponseHandler(f,0,f.pageSize));
		}
	}
}
