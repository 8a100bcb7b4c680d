/*
 * Opens the PromotionCapture scanner when any promotions row is tapped. Position and id are not
 * read, so every row leads to the same screen.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;

final class CaptureItemClickListener implements AdapterView.OnItemClickListener {

	private PromotionsActivity activity;
	
	CaptureItemClickListener(PromotionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
				
		Intent intent = new Intent();
		intent.setClass(this.activity, PromotionCapture.class);
		this.activity.startActivity(intent);
		// Replaces the default transition with the present-enter and scale-in animations.
		this.activity.overridePendingTransition(R.anim.present_enter, R.anim.scale_in);
	}
}
