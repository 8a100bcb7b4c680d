/*
 * Connects the comment list's pull gestures to the paging tasks: pulling down reloads from page 0,
 * pulling up loads the next page. Each gesture runs a new task instance.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommunityPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private CigaCommunityActivity activity;

    CommunityPullRefreshListener(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        new CommunityRefreshTask(activity).execute();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        new CommunityLoadMoreTask(activity).execute();
    }
}
