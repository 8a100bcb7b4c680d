/*
 * Closes the promotions screen on tap with the same slide-down exit that the back key uses in
 * PromotionsActivity.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class BackClickListener implements View.OnClickListener{

	private PromotionsActivity activity;
	
	BackClickListener(PromotionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
		// Set right after finish so this transition replaces the default exit animation.
		this.activity.overridePendingTransition(0, R.anim.form_top_to_bottom);
	}
}
