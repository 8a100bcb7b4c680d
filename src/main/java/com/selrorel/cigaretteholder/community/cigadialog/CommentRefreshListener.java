/*
 * Pull-down and pull-up callbacks for the comment list, which runs in Mode.BOTH. Both bodies are
 * empty, and the activity argument is not stored.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	CommentRefreshListener(CigaDialogCommentActivity activity) {
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
