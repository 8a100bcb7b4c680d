/*
 * Runs on the decode thread's looper. A DECODE message carries a frame: obj holds the bytes,
 * arg1/arg2 the width and height. The viewfinder part is cut out through CameraManager, binarised
 * and read by the MultiFormatReader with the hints given at construction. The outcome goes to the
 * screen's handler as DECODE_SUCCEEDED with the Result, or as DECODE_FAILED. QUIT ends this
 * thread's looper.
 */
package com.selrorel.cigaretteholder.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selrorel.cigaretteholder.common.activity.ScannerBaseActivity;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes the viewfinder part of one preview frame and tells the capture handler the result.
 */
final class DecodeHandler extends Handler {
	private final ScannerBaseActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(ScannerBaseActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			// Ends Looper.loop in DecodeThread.run, so the thread finishes and quitSynchronously's
			// join returns.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				CameraManager.getInstance().buildLuminanceSource(data, width, height)));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// Nothing in this frame.
		} finally {
			// Resets after every attempt, success or not, so no state from this frame carries into
			// the next.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		// With no handler, the result is dropped and nothing is sent, so no further frame is
		// requested either.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			handler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			handler.obtainMessage(CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
