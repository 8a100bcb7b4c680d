/*
 * Pull-down and pull-up callbacks for the detail scroll view. Both bodies are empty, and the
 * activity argument is not stored.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DetailRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	DetailRefreshListener(CigaDialogDetailActivity activity) {
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
