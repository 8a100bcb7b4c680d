/*
 * Closes the scanner on tap and returns result code 1001 with an empty intent, the same result the
 * back key sets in PromotionCapture.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CloseClickListener implements View.OnClickListener {
	
	private PromotionCapture capture;
	
	CloseClickListener(PromotionCapture capture) {
		this.capture = capture;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		this.capture.setResult(1001, intent);
		this.capture.finish();
		this.capture.overridePendingTransition(0, R.anim.form_top_to_bottom);
	}
}
