package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.google.gson.Gson;

/**
 * Uses the same check order as CommentSubmitListener, but here it only bumps the count and stores
 * the article. No comment object is created.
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

			activity.lastComment = activity.commentInput.getText()
					.toString();

			CigaDialogDetailActivity detailActivity = activity;
			// The counter, its label and article.commentNum are kept equal. For example, 3 becomes
			// 4 in all three.
			detailActivity.commentCount = 1 + detailActivity.commentCount;
			activity.commentCountView
					.setText(activity.commentCount + "");

			activity.article.setCommentNum(Integer.valueOf(activity.commentCount));

			// The whole article is stored under articleUid, the key onCreate reads, so the new
			// count survives a reopen.
			com.github.mikephil.charting.a.b.a(activity, "tempCigaDialogDetail",
					activity.articleUid + "", new Gson().toJson(activity.article),
					0);
			activity.commentInput.setText("");

		}
	}
}
