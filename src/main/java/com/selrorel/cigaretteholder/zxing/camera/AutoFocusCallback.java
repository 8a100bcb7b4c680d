/*
 * Forwards the end of one focus pass to the handler set by setHandler, 1.5 s later, as its message
 * with the success flag in obj. The handler is cleared after sending, so each setHandler call
 * yields at most one message. A callback arriving after stopPreview has cleared it sends nothing.
 */
package com.selrorel.cigaretteholder.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the capture handler when a focus pass ended, 1.5 s later, so it focuses again.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			autoFocusHandler.sendMessageDelayed(
					autoFocusHandler.obtainMessage(autoFocusMessage, success),
					AUTOFOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}
}
