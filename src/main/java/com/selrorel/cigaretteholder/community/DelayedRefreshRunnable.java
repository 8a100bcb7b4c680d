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
		}else {
			b.a(f.getActivity()).post( "http://cigar-app.example/ch/cigaranking/all_data.action", ApiParams.pagedQueryParams(
						0, f.pageSize),
					new RankingResponseHandler(f,0,f.pageSize));
		}
	}
}
