/*
 * Pull-down reload for the comment list: after a half-second background pause it requests the
 * first page, offset 0 with 20 items, and resets the paging state.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.os.AsyncTask;

final class RefreshCommentsTask extends AsyncTask<Object, Object, Object> {

	private IdentifyDiscussActivity activity;

	RefreshCommentsTask(IdentifyDiscussActivity activity) {
		this.activity = activity;
	}

	/*
	 * Simulates a background job.
	 */
	private static String[] pauseHalfSecond() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException ignored) {
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return pauseHalfSecond();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// 请求评论列表
		activity.requestComments(0, 20);
		// Clearing finishing and zeroing status let load-more resume at offset 1 even when an
		// earlier short page had ended paging.
		activity.finishing = false;
		activity.status = 0;
	}
}
