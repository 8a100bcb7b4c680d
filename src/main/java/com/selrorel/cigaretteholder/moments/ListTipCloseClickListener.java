/*
 * Hides the list's emptyLayout when clicked; INVISIBLE keeps the view's space in the layout,
 * unlike GONE.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

final class ListTipCloseClickListener implements View.OnClickListener {
	private MomentsListActivity activity;

	ListTipCloseClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.emptyLayout.setVisibility(View.INVISIBLE);
	}
}
