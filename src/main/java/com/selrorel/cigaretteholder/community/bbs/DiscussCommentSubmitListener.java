/*
 * Validates and posts a comment from the discussion screen, using the same ordered checks as the
 * detail screen: login, certification, empty input, then a repeat of lastComment. The first
 * failing check shows a toast and ends the click. Otherwise showMessage is called, the text
 * becomes lastComment and is posted with the article uid, and DiscussCommentResponseHandler takes
 * the reply.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.github.mikephil.charting.a.b;

final class DiscussCommentSubmitListener implements View.OnClickListener {
	/**
	 * Package-visible because DiscussCommentResponseHandler reaches the activity through this
	 * field.
	 */
	IdentifyDiscussActivity activity;
	
	DiscussCommentSubmitListener(IdentifyDiscussActivity identifyDiscussActivity) {
		activity = identifyDiscussActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
		} else if(activity.redirectToUserInfoIfNeeded(activity)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.you_have_not_certificated), Toast.LENGTH_SHORT).show();
		} else if (activity.commentInput.getText().toString().equals("")) {
			Toast.makeText(activity, "评论内容为空", Toast.LENGTH_SHORT).show();
		} else if (activity.commentInput.getText().toString().equals(activity.lastComment)) {
			Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
		} else {
			activity.showMessage(null, 5*1000);
			// Recording the text before posting makes a quick second tap with the same text count
			// as a repeat.
			activity.lastComment = activity.commentInput.getText().toString();
			b.a(activity).post("http://app-server.example/ch/officialarticle/comment.action", 
					ApiParams.commentParams(activity.articleUid, activity.lastComment), 
					new DiscussCommentResponseHandler(this));
		}
	}
}
