/*
 * Reloads the ranking from the first page. After a 500 ms pause on a background thread,
 * onPostExecute on the main thread requests page 0 with a RankingResponseHandler.
 */
package com.selrorel.cigaretteholder.community;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.github.mikephil.charting.a.b;

final class RefreshTask extends AsyncTask {
	private CommunityFragment f;

	RefreshTask(CommunityFragment f){
		this.f = f;
	}


	private static String[] pauseBriefly() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {}
        
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pauseBriefly();
	}

	@Override
	protected final void onPostExecute( Object obj ){
		super.onPostExecute(obj);

		b.a(f.getActivity()).post("http://cigar-app.example/ch/cigaranking/all_data.action",
				ApiParams.pagedQueryParams(0, f.pageSize),
				new RankingResponseHandler(f,0,f.pageSize));
        
		// Reset right after the request is queued, before its response arrives, so a pull-up works
		// again and later pages count from 0.
		f.endReached = false;
		f.page = 0;
	}
}
