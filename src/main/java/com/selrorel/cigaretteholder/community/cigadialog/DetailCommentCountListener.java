/*
 * Handles taps on the count text the same way the comment icon's listener does. It starts the
 * comment page with this article's uid and the slide_in transition.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DetailCommentCountListener implements View.OnClickListener {

	private CigaDialogDetailActivity activity;

	DetailCommentCountListener(CigaDialogDetailActivity activity) {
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
