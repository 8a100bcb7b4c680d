/*
 * Runs a pull-down refresh. It waits half a second off the main thread, then requests page 0 with
 * 20 items and resets noMoreData and pageIndex, so the next load-more asks for page 1.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<Object, Object, Object>
{
	private CigaProductListActivity activity;

	RefreshTask(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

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
		activity.loadProducts(0, 20);
		activity.noMoreData = false;
		activity.pageIndex = 0;
	}
}
