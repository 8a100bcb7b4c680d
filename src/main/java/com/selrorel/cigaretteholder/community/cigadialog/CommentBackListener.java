/*
 * Closes the comment page when the back icon is tapped, with no enter animation and the slide_out
 * exit, exactly as the hardware Back key does.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CommentBackListener implements View.OnClickListener {

	private CigaDialogCommentActivity activity;

	CommentBackListener(CigaDialogCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_out);
	}
}
