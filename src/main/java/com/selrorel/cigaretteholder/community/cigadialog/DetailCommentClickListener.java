/*
 * Opens CigaDialogCommentActivity for the current article when the comment icon is tapped. It
 * passes articleUid as the extra that page reads and uses slide_in with no exit animation.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DetailCommentClickListener implements View.OnClickListener {

	private CigaDialogDetailActivity activity;

	DetailCommentClickListener(CigaDialogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity,
				CigaDialogCommentActivity.class);
		intent.putExtra("articleUid", activity.articleUid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in, R.anim.none);
	}
}
