/*
 * Closes the detail page when the back icon is tapped, with no enter animation and the slide_out
 * exit, as the Back key does.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class DetailBackListener implements View.OnClickListener {

	private CigaDialogDetailActivity activity;

	DetailBackListener(CigaDialogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_out);
	}
}
