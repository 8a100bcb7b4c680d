/*
 * Receives the outcome of a comment post. On success it puts the returned comment at the top of
 * the activity's comment list and clears the input. On failure it resets lastComment, so the same
 * text can be sent again, and shows the error text. The list refresh it then runs is the same as
 * CigaCommunityActivity.onCommentsLoaded.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CommentData;

final class CommentPostCallback implements RequestCallback {
	private CommentClickListener listener;
	CommentPostCallback(CommentClickListener listener){
		this.listener = listener;
	}
	@Override
	public final void onFailure() {
		// Reset so CommentClickListener lets the same text through on a retry.
		listener.activity.lastComment = "";
		listener.activity.dismissDialog();
		if(listener.activity != null){
			Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.hint_error), 1000).show();
		}
	}
	@Override
	public final void onResult(int code, String message, Object obj) {
		if(code == 0){
			// obj must be a CommentData; index 0 puts the new comment at the top of the list.
			listener.activity.comments.add(0, (CommentData) obj);
			Toast.makeText(listener.activity, "评论成功", 1000).show();
			listener.activity.commentInput.setText("");
		} else {
			listener.activity.lastComment = "";
			Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.hint_error), 1000).show();
		}
		// Shared with onCommentsLoaded: show the empty text or hide it, give the list to the
		// adapter, redraw it and end the pull-to-refresh state.
		if(listener.activity.comments.size() == 0){listener.activity.emptyCommentView.setText("评论为空");}
		else {listener.activity.emptyCommentView.setVisibility(View.GONE);}
		listener.activity.commentAdapter.setItems(listener.activity.comments);
		listener.activity.commentAdapter.notifyDataSetChanged();
		listener.activity.commentList.onRefreshComplete();
		// Closes the dialog that the listener opened with showMessage before the request.
		listener.activity.dismissDialog();
	}
}
