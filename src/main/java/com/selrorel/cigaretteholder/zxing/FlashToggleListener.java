/*
 * Toggles the camera flash, keeping its state in the flash button's Integer tag: 1 is off and 2 is
 * on, starting at 1 from onCreate.
 */
package com.selrorel.cigaretteholder.zxing;

import android.view.View;

import com.selrorel.cigaretteholder.zxing.camera.CameraManager;

final class FlashToggleListener implements View.OnClickListener {
	private MipcaActivityCapture activity;

	FlashToggleListener(MipcaActivityCapture capture) {
		this.activity = capture;
	}

	@Override
	public final void onClick(View view) {
		// Tag 1 turns the flash on and stores 2; tag 2 leaves the switch and reaches the code
		// below; any other value does nothing.
		switch (((Integer) this.activity.flashButton.getTag()).intValue()) {
		default:
			return;
		case 1:
			this.activity.flashButton.setTag(Integer.valueOf(2));
			CameraManager.getInstance().enableFlash();
			return;
		case 2:
		}
		this.activity.flashButton.setTag(Integer.valueOf(1));
		CameraManager.getInstance().disableFlash();
	}
}
