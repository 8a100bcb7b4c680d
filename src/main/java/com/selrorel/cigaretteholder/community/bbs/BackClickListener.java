/*
 * Closes the article list from its back button. overridePendingTransition is called after finish
 * so the exit slides out to the right, the same as the hardware back key.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class BackClickListener implements View.OnClickListener {

	private IdentifyCigaretteActivity activity;

	BackClickListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_out_to_right);
	}
}
