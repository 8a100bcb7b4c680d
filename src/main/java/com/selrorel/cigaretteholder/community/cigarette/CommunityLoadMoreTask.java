/*
 * Runs when the list is pulled up. It waits half a second off the main thread and then, on the
 * main thread, asks for the page after the activity's status, 20 comments at a time. Once the list
 * is marked finished, it instead ends the refresh and shows a load-finished toast.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.os.AsyncTask;

final class CommunityLoadMoreTask extends AsyncTask {
    /**
     * Package-private so CommunityRefreshCompleteRunnable can reach the activity through the task.
     */
    CigaCommunityActivity activity;

    CommunityLoadMoreTask(CigaCommunityActivity activity) {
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
        if (!activity.finishing) {
            // status moves on in CommunityCommentCallback once the page has arrived.
            CigaCommunityActivity.loadCommentsPage(activity, activity.status + 1, 20);
        } else {
            activity.handler.post(new CommunityRefreshCompleteRunnable(this));
        }
    }
}
