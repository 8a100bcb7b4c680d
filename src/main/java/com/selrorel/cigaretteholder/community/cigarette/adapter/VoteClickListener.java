/*
 * Handles a tap on a comment's vote area. A logged-out user gets a login toast. Otherwise a
 * progress message appears and a like request goes out for the entry's uid, and VoteCallback
 * completes the update.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.api.CommunityApi;
import com.selrorel.cigaretteholder.community.model.CommentData;

final class VoteClickListener implements View.OnClickListener {
	
	/**
	 * Captured at bind time; VoteCallback uses it to find the same entry again.
	 */
	int position;
	CommunityAdapter adapter;
	
	public VoteClickListener(CommunityAdapter adapter,int position){
		
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		
		if(!AppUtils.isLoggedIn()){
			Toast.makeText(adapter.activity, this.adapter.activity.getResources().getString(R.string.please_login), Toast.LENGTH_SHORT).show();
		}else {
			this.adapter.activity.showMessage(null, 5000);
			// Requests status 2 when the entry's status is 0 or 1, and status 1 otherwise, which
			// matches the toggle VoteCallback applies on success.
			CommunityApi.likeComment(this.adapter.activity,((CommentData) this.adapter.items
					.get(this.position)).getUid(), 
					((((CommentData) this.adapter.items
					.get(this.position)).getVoteStatus()==0||((CommentData) this.adapter.items
					.get(this.position)).getVoteStatus()==1)?2:1)
					, new VoteCallback(this));
		}
	}
}
