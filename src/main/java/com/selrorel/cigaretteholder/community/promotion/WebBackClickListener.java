/*
 * Closes PromotionWebActivity on tap with scale animations and skips any pages left in the WebView
 * history.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class WebBackClickListener implements View.OnClickListener{

	private PromotionWebActivity activity;
	
	WebBackClickListener(PromotionWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
}
