/*
 * Hides emptyLayout on click, using INVISIBLE, which keeps the view's space in the layout, unlike
 * GONE.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

final class ListTipDismissClickListener implements View.OnClickListener {
	private MomentsListActivity activity;

	ListTipDismissClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.emptyLayout.setVisibility(View.INVISIBLE);
	}
}
