/*
 * Close button of the register screen: it finishes with result code 1003 and the zoom-out
 * transition. The caller's onActivityResult receives that code.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CloseClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	CloseClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setResult(1003);
		activity.finish();
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
}
