/*
 * Handles the detail page's submit button. The first check that fails shows a toast and stops.
 * Otherwise the comment count rises by one on screen and in the article, and the article is passed
 * as JSON to b.a. The new comment is then prepended to the list b.b returns for the comment group
 * and written back, and finally the input is cleared.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.ArticleComment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same check order as CommentSubmitListener. Here it also bumps the count and stores the
 * article.
 */
final class DetailSubmitListener implements View.OnClickListener {

	private CigaDialogDetailActivity activity;

	DetailSubmitListener(CigaDialogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.login_to_continue), Toast.LENGTH_SHORT)
					.show();
		} else if (activity.redirectToUserInfoIfNeeded(activity)) {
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

			// Recorded before anything is written, so an immediate second tap with the same text
			// is refused.
			activity.lastComment = activity.commentInput.getText()
					.toString();

			// Worked example: a count of 3 becomes 4, is shown as "4", and is also copied into the
			// article's commentNum below.
			activity.commentCount = 1 + activity.commentCount;
			activity.commentCountView
					.setText(activity.commentCount + "");

			activity.article.setCommentNum(Integer.valueOf(activity.commentCount));

			// Uses the group "tempCigaDialogDetail" and the uid key, the same pair that onCreate
			// passes to b.b. The count on screen, however, still comes from the intent extra.
			com.github.mikephil.charting.a.b.a(activity, "tempCigaDialogDetail",
					activity.articleUid + "", new Gson().toJson(activity.article),
					0);
			// The comment goes to the head of the list the comment page stores and shows, as
			// CommentSubmitListener puts it there.
			ArticleComment comment = new ArticleComment();
			comment.setNickName(AppUtils.getUserInfo().getNickName() + "");
			comment.setContent(activity.lastComment);
			comment.setIsLike(1);
			comment.setUid("-1");
			// Seconds since the epoch, narrowed to int; for example, 5000 ms gives 5. This is the
			// same unit CommentSubmitListener uses.
			comment.setUpdateTime((int) (System.currentTimeMillis() / 1000));
			// Same group and key as loadComments. An empty result starts a new list; otherwise
			// Gson rebuilds the list through a TypeToken, so its elements are ArticleComment
			// objects rather than maps.
			String stored = com.github.mikephil.charting.a.b.b(activity, "tempCigaDialogComment",
					activity.articleUid + "", "", 0);
			List<ArticleComment> comments = stored.equals("") ? new ArrayList<ArticleComment>()
					: new Gson().<List<ArticleComment>>fromJson(stored, new TypeToken<List<ArticleComment>>() { }.getType());
			comments.add(0, comment);
			com.github.mikephil.charting.a.b.a(activity, "tempCigaDialogComment",
					activity.articleUid + "", new Gson().toJson(comments), 0);
			activity.commentInput.setText("");

		}
	}
}
