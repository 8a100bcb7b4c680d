/*
 * Posted to the list view after a new comment is inserted. It hands the activity's comments list
 * to the adapter and calls notifyDataSetChanged, so the list redraws with the new entry included.
 */
package com.selrorel.cigaretteholder.community.bbs;

final class DiscussCommentNotifyRunnable implements Runnable {
	private DiscussCommentResponseHandler responseHandler;
	
	DiscussCommentNotifyRunnable(DiscussCommentResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public final void run() {
		responseHandler.clickListener.activity.adapter.setComments(responseHandler.clickListener.activity.comments);
		responseHandler.clickListener.activity.adapter.notifyDataSetChanged();
	}
}
