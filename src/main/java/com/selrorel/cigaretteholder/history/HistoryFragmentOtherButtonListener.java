/*
 * Click handler that keeps its fragment reference but does nothing when clicked.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;

final class HistoryFragmentOtherButtonListener implements View.OnClickListener {

	private HistoryFragment fragment;
	
	HistoryFragmentOtherButtonListener(HistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
	}
}
