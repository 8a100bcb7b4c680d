/*
 * Click handler that keeps its fragment reference but does nothing when clicked.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;

final class HistoryFragmentButtonListener implements View.OnClickListener {

	private HistoryFragment fragment;
	
	HistoryFragmentButtonListener(HistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
	}
}
