/*
 * Handles the reply to a comment posted from the discussion screen. On a ret of 0 it builds an
 * ArticleComment locally from the current user's nickname, the input text and the returned
 * commentUid. It puts that comment at the head of activity.comments and posts a
 * DiscussCommentNotifyRunnable, without reloading the list. Any other outcome clears lastComment
 * so the same text may be sent again, and every path calls dismissDialog.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class DiscussCommentResponseHandler extends BaseJsonHttpResponseHandler {
	/**
	 * Package-visible and final so DiscussCommentNotifyRunnable can reach the activity through
	 * this handler.
	 */
	final DiscussCommentSubmitListener clickListener;

	DiscussCommentResponseHandler(DiscussCommentSubmitListener discussCommentSubmitListener) {
		clickListener = discussCommentSubmitListener;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		return null;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
		JSONObject jsonObject = (JSONObject)response;
		
		b.e("ARTICLE_COMMENT-->onSuccess\n" + responseBody + "//" + (jsonObject != null ? jsonObject.toString() : ""));
		
		if(0 == JsonParser.getInt(responseBody, "ret", 999)) {
			ArticleComment comment = new ArticleComment();
			new StringBuilder(String.valueOf(AppUtils.getCurrentUser().getHeadImg())).toString();
			comment.setNickName(new StringBuilder(String.valueOf(AppUtils.getCurrentUser().getNickName())).toString());
			// The content is read from the input before the input is cleared further down;
			// reversing those steps would store an empty comment.
			comment.setContent(clickListener.activity.commentInput.getText().toString());
			comment.setIsLike(1);
			comment.setLikeCount(0);
			// A missing commentUid leaves the uid as an empty string rather than failing.
			comment.setUid(JsonParser.getString(responseBody, "commentUid", ""));
			// Update time is whole seconds, taken by dividing the millisecond clock by 1000, for
			// example 12345678 ms becomes 12345.
			comment.setUpdateTime(Integer.parseInt(new StringBuilder(String.valueOf(System.currentTimeMillis() / 1000L)).toString()));
			// Index 0 places the new comment ahead of every comment already loaded.
			clickListener.activity.comments.add(0, comment);
			// The adapter update is posted to the list view's queue rather than made inline.
			clickListener.activity.listView.post(new DiscussCommentNotifyRunnable(this));
			Toast.makeText(clickListener.activity, "评论成功", 1000).show();
			clickListener.activity.commentInput.setText("");
		} else if (1003 == JsonParser.getInt(responseBody, "ret", 999) || 1002 == JsonParser.getInt(responseBody, "ret", 999)){
			// Unlike the detail screen's handler, rejected codes here reset lastComment, so the
			// same text can be resubmitted.
			clickListener.activity.lastComment = "";
			Toast.makeText(clickListener.activity, "异常，请稍后再试", 1000).show();
		} else {
			clickListener.activity.lastComment = "";
			Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString(R.string.net_error), 1000).show();
		}
		
		clickListener.activity.dismissDialog();
	}
	
	@Override
	public final void onFailure(int error, Header[] headers, Throwable errorMsg, String responseString, Object responseJson) {
		b.e("ARTICLE_COMMENT-->onFailure");
		
		clickListener.activity.lastComment = "";
		
		clickListener.activity.dismissDialog();
		
		if(clickListener.activity != null)
			Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString(R.string.net_error), 1000).show();
	}
}
