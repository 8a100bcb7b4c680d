/*
 * Validates and records a comment typed on the comment page. The checks run in order: login, the
 * profile check, empty input, and a repeat of lastComment; the first one that fails shows a toast
 * and stops. An accepted comment goes to index 0 of the activity's comments, the list is refreshed
 * through the handler, and the input is cleared. The whole list is then passed as Gson JSON to b.a
 * under the same group and key that loadComments gives to b.b.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.google.gson.Gson;

final class CommentSubmitListener implements View.OnClickListener {

	CigaDialogCommentActivity activity;

	CommentSubmitListener(CigaDialogCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT)
					.show();
		} else if (activity
				.redirectToUserInfoIfNeeded(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.must_complete_info), Toast.LENGTH_SHORT)
					.show();
		} else if (activity.commentInput.getText().toString()
				.equals("")) {
			Toast.makeText(activity, "评论内容为空", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.commentInput.getText().toString()
				.equals(activity.lastComment)) {
			Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT)
					.show();
		} else {

			// Recorded before the list changes, so a second tap with the same text hits the repeat
			// check; for example, "hi" followed by "hi" is refused, while "hi" followed by "hi!"
			// is accepted.
			activity.lastComment = activity.commentInput.getText()
					.toString();

			ArticleComment comment = new ArticleComment();
			comment.setNickName(AppUtils.getUserInfo().getNickName()
					+ "");
			comment.setContent(activity.commentInput.getText().toString());
			comment.setIsLike(1);
			comment.setLikeCount(0);
			comment.setUid("-1");
			comment
					.setUpdateTime(Integer
							.parseInt(System.currentTimeMillis() / 1000
									+ ""));
			activity.comments.add(0, comment);

			activity.handler.post(new CommentRefreshRunnable(this));

			Toast.makeText(activity, "评论成功", 1000).show();
			activity.commentInput.setText("");

			com.github.mikephil.charting.a.b.a(activity, "tempCigaDialogComment",
					activity.articleUid + "", new Gson().toJson(activity.comments), 0);
		}
	}
}
