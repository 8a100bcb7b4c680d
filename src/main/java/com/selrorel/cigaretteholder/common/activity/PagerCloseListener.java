/*
 * Closes ImagePagerActivity on an image tap; this fade pair is set after the scale-up pair inside
 * its overridden finish.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class PagerCloseListener implements View.OnClickListener {
	private ImagePagerActivity activity;
	
	PagerCloseListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_to_bottom);
	}
}
