/*
 * Pull-down and pull-up callbacks for the article list, which runs in Mode.BOTH. Both bodies are
 * empty and keep no reference.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	ListRefreshListener(CigaDialogListActivity activity) {
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
