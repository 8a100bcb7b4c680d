/*
 * Toggles the camera flash on each tap and keeps the on/off state in the flash button's Integer
 * tag, which PromotionCapture.onCreate sets to 1.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.zxing.camera.CameraManager;

final class FlashToggleListener implements View.OnClickListener {

	private PromotionCapture capture;
	
	FlashToggleListener(PromotionCapture capture) {
		this.capture = capture;
	}
	
	public void onClick(View v) {
		// tag 1: flash off, tag 2: flash on
		switch (((Integer)capture.flashButton.getTag()).intValue()) {
		
		case 1:
			capture.flashButton.setTag(Integer.valueOf(2));
			CameraManager.getInstance().turnOnFlash();
			break;
		case 2:
			capture.flashButton.setTag(Integer.valueOf(1));
			CameraManager.getInstance().turnOffFlash();
			break;
		// Any other tag value leaves both the flash and the tag unchanged.
		default:
			break;
		}
	}
}
