/*
 * Closes CommonWebActivity from its back button with the same fade pair that the back key uses, so
 * both exits look alike.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class WebBackListener implements View.OnClickListener {
	private CommonWebActivity activity;
	
	WebBackListener(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
