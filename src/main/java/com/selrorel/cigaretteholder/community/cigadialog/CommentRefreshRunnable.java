/*
 * Posted to the comment page's handler by CommentSubmitListener. It hands the activity's comments
 * list back to the adapter and calls notifyDataSetChanged so the newly added first row appears.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

final class CommentRefreshRunnable implements Runnable {

	private CommentSubmitListener submitListener;

	CommentRefreshRunnable(CommentSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public final void run() {
		submitListener.activity.adapter
				.setComments(submitListener.activity.comments);
		submitListener.activity.adapter.notifyDataSetChanged();
	}
}
