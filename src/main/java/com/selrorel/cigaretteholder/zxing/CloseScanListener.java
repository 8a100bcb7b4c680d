/*
 * Handles the close button: ends the scan screen with result code 1001 and an empty intent, the
 * same result the back key gives in MipcaActivityCapture.onKeyDown.
 */
package com.selrorel.cigaretteholder.zxing;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.R;

final class CloseScanListener implements View.OnClickListener {
	private MipcaActivityCapture activity;

	CloseScanListener(MipcaActivityCapture capture) {
		this.activity = capture;
	}

	@Override
	public final void onClick(View view) {
		Intent resultIntent = new Intent();
		this.activity.setResult(1001, resultIntent);
		this.activity.finish();
		// Runs after finish(); 0 means no enter animation, so only this screen slides out.
		this.activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
