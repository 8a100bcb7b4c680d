/*
 * Handles the submit button on the community screen: it checks login, user info, empty text and a
 * repeat of the last comment in that order, and only then posts the text through
 * CommunityApi.postComment with a CommentPostCallback.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.api.CommunityApi;

final class CommentClickListener implements View.OnClickListener {
	CigaCommunityActivity activity;
	CommentClickListener(CigaCommunityActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if(!AppUtils.isLoggedIn()){
			Toast.makeText(activity, activity.getResources().getString(R.string.action_request_login), Toast.LENGTH_SHORT).show();
		} else if(activity.redirectToUserInfoIfNeeded(activity)){
			Toast.makeText(activity, activity.getResources().getString(R.string.action_request_userinfo), Toast.LENGTH_SHORT).show();
		} else if(activity.commentInput.getText().toString().equals("")){
			Toast.makeText(activity, "评论内容为空", Toast.LENGTH_SHORT).show();
		} else if(activity.commentInput.getText().toString().equals(activity.lastComment)){
			Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
		} else {
			activity.showMessage(null, 5000);
			// lastComment is set before the request goes out, so a second tap with the same text
			// while the request is pending is refused too.
			activity.lastComment = activity.commentInput.getText().toString();
			CommunityApi.postComment(activity, activity.barcode, activity.lastComment, new CommentPostCallback(this));
		}
	}
}
