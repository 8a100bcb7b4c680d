package com.selrorel.cigaretteholder.community.cigaproduct;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask<Object, Object, Object>
{
	CigaProductListActivity activity;

	LoadMoreTask(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Sleeps 500 ms off the UI thread; an interrupt only ends the wait early.
	 */
	private static String[] pause()
	{
		try
		{
			Thread.sleep(500);
		} catch (InterruptedException e)
		{
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return pause();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		if (!activity.noMoreData)
		{
			// Asks for the page after pageIndex, so the first load-more asks for page 1 with 20
			// items; ProductListResponseHandler moves pageIndex on once the page arrives.
			activity.loadProducts(activity.pageIndex + 1, 20);
		} else if (activity.noMoreData)
		{
			// No request is made; only the indicator is reset and the user told.
			activity.handler.post(new RefreshCompleteRunnable(this));
		}
	}
}
