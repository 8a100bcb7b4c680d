/*
 * Closes its BeamActivity when the image is tapped, using the same reverse enter and exit
 * animations as the back key.
 */
package com.selrorel.cigaretteholder.nfc;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class NfcImageClickListener implements View.OnClickListener {

	private BeamActivity activity;

	NfcImageClickListener(BeamActivity beamActivity) {
		activity = beamActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finishWithTransition(R.anim.entry_reverse, R.anim.exit_reverse);
	}

}
