/*
 * Accepts item clicks on the discussion list without acting on them: the constructor keeps no
 * reference to the activity and onItemClick has an empty body.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;
import android.widget.AdapterView;

final class DiscussItemClickListener implements AdapterView.OnItemClickListener {
	DiscussItemClickListener(IdentifyDiscussActivity identifyDiscussActivity) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
