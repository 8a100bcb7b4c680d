/*
 * Posted to the activity's handler once load-more finds no pages left; it stops the comment list's
 * refresh indicator and shows the load-finished toast.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;

final class CommunityRefreshCompleteRunnable implements Runnable {
    private CommunityLoadMoreTask task;

    CommunityRefreshCompleteRunnable(CommunityLoadMoreTask loadMoreTask) {
        task = loadMoreTask;
    }

    @Override
    public final void run() {
        task.activity.commentList.onRefreshComplete();
        Toast.makeText(task.activity, task.activity.getResources().getString(R.string.load_finished),
                Toast.LENGTH_SHORT).show();
    }
}
