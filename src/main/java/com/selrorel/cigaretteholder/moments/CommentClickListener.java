/*
 * Validates and sends a comment typed into MomentsDetailActivity's input box. A click runs four
 * checks in order: login, completed profile, non-empty text, and text differing from the last sent
 * text. The first check that fails shows a toast and stops the click. Otherwise it shows the
 * activity's message dialog, stores the text in cachedText and posts it with a
 * CommentResultCallback, which reaches the activity back through this listener.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiClient;

final class CommentClickListener implements View.OnClickListener {
	/**
	 * Package-private so CommentResultCallback can reach the activity through this listener.
	 */
	MomentsDetailActivity activity;

	CommentClickListener(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.needLogin),
					Toast.LENGTH_SHORT).show();
		} else if (this.activity.redirectToUserInfoIfNeeded(this.activity)) {
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.userInfoNeedCompleted), Toast.LENGTH_SHORT)
					.show();
		} else if (this.activity.commentInput.getText().toString().equals("")) {
			Toast.makeText(this.activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (this.activity.commentInput.getText().toString()
				.equals(this.activity.cachedText)) {
			Toast.makeText(this.activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
		} else {
			this.activity.showMessage(null, 5000);
			// Set before the request, so the same text is refused until
			// CommentResultCallback.onFailure clears it.
			this.activity.cachedText = this.activity.commentInput.getText()
					.toString();
			ApiClient.postComment(this.activity,
					this.activity.momentsUid,
					this.activity.cachedText,
					new CommentResultCallback(this));
		}
	}
}
