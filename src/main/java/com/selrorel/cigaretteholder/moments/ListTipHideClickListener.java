/*
 * Hides the list activity's emptyLayout when clicked; INVISIBLE keeps its layout space, unlike
 * GONE.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

final class ListTipHideClickListener implements View.OnClickListener {
	private MomentsListActivity activity;

	ListTipHideClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.emptyLayout.setVisibility(View.INVISIBLE);
	}
}
