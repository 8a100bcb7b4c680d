/*
 * Runs when the list is pulled down: after a half-second wait off the main thread, it requests
 * page 0 with 20 comments.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.os.AsyncTask;

final class CommunityRefreshTask extends AsyncTask {
    private CigaCommunityActivity activity;

    CommunityRefreshTask(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    private static String[] simulateDelay() {
        // Simulates a background job.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objs) {
        return simulateDelay();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        CigaCommunityActivity.loadCommentsPage(activity, 0, 20);
        // Clearing finishing and status lets later pull-ups load again from page 1, even after a
        // short page had ended the list.
        activity.finishing = false;
        activity.status = 0;
    }
}
