package com.selrorel.cigaretteholder.community;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.github.mikephil.charting.a.b;

/**
 * Waits 500 ms off the UI thread. Then it either ends the pull-up or requests the next page.
 */
final class LoadMoreTask extends AsyncTask {
	CommunityFragment f;

	LoadMoreTask(CommunityFragment f){
		this.f = f;
	}

	/**
	 * An interrupt just ends the wait early. The result is always null.
	 */
	private static String[] pauseBriefly(){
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
	protected final void onPostExecute(Object obj){
		super.onPostExecute(obj);
		
		if (f.endReached) {
			// Posted through the fragment's handler, so it needs onActivityCreated to have run.
			f.handler.post(new RefreshCompleteRunnable(this));
		} else {
			// Asks for the page after the last one loaded. For example, after page 0 page 1 is
			// requested; RankingResponseHandler advances page once it arrives.
			int nextPgNo = f.page + 1;
			b.a(f.getActivity()).post("http://cigar-app.example/ch/cigaranking/all_data.action",
					ApiParams.pagedQueryParams(nextPgNo,
							f.pageSize),
					new RankingResponseHandler(f,nextPgNo,f.pageSize));//下一页
		}
	};
}
