/*
 * Passes the next preview frame to the handler set by setHandler. arg1/arg2 carry the camera's
 * preview width and height, and obj carries the raw bytes. The handler is cleared after one send,
 * matching the one-shot request: each requestPreviewFrame yields at most one message, and a frame
 * after stopPreview goes nowhere.
 */
package com.selrorel.cigaretteholder.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the decoding handler that asked for it.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, cameraResolution.x,
					cameraResolution.y, data).sendToTarget();
			previewHandler = null;
		}
	}
}
