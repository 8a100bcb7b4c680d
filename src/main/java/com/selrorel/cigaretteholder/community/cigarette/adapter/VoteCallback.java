/*
 * Applies the server's reply to a vote sent by VoteClickListener, and finds the entry through that
 * listener's adapter and position. On success it adjusts the like count, flips the vote status and
 * redraws. In every outcome it dismisses the activity's dialog.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CommentData;

final class VoteCallback implements RequestCallback {
	private VoteClickListener clickListener;

	VoteCallback(VoteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * A failed request dismisses the dialog and shows a fixed error string.
	 */
	public final void onFailure() {
		clickListener.adapter.activity.dismissDialog();
		if (clickListener.adapter.activity != null) {
			Toast.makeText(clickListener.adapter.activity, clickListener.adapter.activity.getResources().getString(R.string.promotion_capture_result_toast), 1000).show();
		}
	}

	public final void onResult(int code, String msg, Object obj) {
		// Code 0 means success. The count changes first because both steps read the old status:
		// status 0 or 1 adds one like and sets status 2, and any other status removes one and sets
		// status 1. For example, status 1 with 10 likes becomes status 2 with 11.
		if (code == 0) {
			if(((CommentData) clickListener.adapter.items
					.get(clickListener.position)).getVoteStatus()==0||((CommentData) clickListener.adapter.items
							.get(clickListener.position)).getVoteStatus()==1){
				((CommentData) clickListener.adapter.items
						.get(clickListener.position)).setLikeCount(((CommentData) clickListener.adapter.items
							.get(clickListener.position)).getLikeCount()+1);
			}else{
				((CommentData) clickListener.adapter.items
						.get(clickListener.position)).setLikeCount(((CommentData) clickListener.adapter.items
							.get(clickListener.position)).getLikeCount()-1);
			}
			
			((CommentData) clickListener.adapter.items
					.get(clickListener.position)).setVoteStatus(((((CommentData) clickListener.adapter.items
							.get(clickListener.position)).getVoteStatus()==0||((CommentData) clickListener.adapter.items
									.get(clickListener.position)).getVoteStatus()==1)?2:1));
			// The redraw makes the row show the new icon and count.
			clickListener.adapter.notifyDataSetChanged();
		} else {
			// A nonzero code shows the server's message unchanged.
			Toast.makeText(clickListener.adapter.activity, msg, 1000).show();
		}
		clickListener.adapter.activity.dismissDialog();
	}
}
