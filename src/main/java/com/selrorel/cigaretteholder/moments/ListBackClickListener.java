/*
 * Closes the moments list on click. The transition is overridden right after finish, so it applies
 * to this exit: no enter animation, and the list slides out to the bottom.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class ListBackClickListener implements View.OnClickListener {
	private MomentsListActivity activity;

	ListBackClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}
}
