/*
 * Click handler for features with no action yet: it only shows a short toast saying the function
 * is under development and leaves the screen as it is.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;
import android.widget.Toast;

final class DetailUnderDevelopmentListener implements View.OnClickListener {
	private IdentifyDetailActivity activity;
	
	DetailUnderDevelopmentListener(IdentifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(activity, "功能正在开发中", Toast.LENGTH_SHORT)
				.show();
	}
}
