/*
 * The constructor starts a DecodeThread and the preview, then passes through the SUCCESS state
 * into restartPreviewAndDecode, which asks for a frame and a focus pass. Each frame goes to the
 * decode thread. Its DECODE_FAILED answer requests the next frame. DECODE_SUCCEEDED stops the loop
 * and hands the Result to the screen until restartPreviewAndDecode is called again.
 * CameraManager.init must have run before construction, because getInstance is used without a
 * check.
 */
package com.selrorel.cigaretteholder.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selrorel.cigaretteholder.common.activity.ScannerBaseActivity;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan loop of a scanner screen on its UI thread: starts the preview, asks for preview
 * frames and focus passes, and hands a decoded barcode to the screen.
 */
public final class CaptureActivityHandler extends Handler {
	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int QUIT = 5;

	/**
	 * PREVIEW means scanning; SUCCESS means a result was handed over, or scanning has not started
	 * yet; DONE means the handler has quit.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ScannerBaseActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	/** decodeFormats null = EAN/UPC and QR codes; characterSet null = zxing's guess. */
	public CaptureActivityHandler(ScannerBaseActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		// SUCCESS here only lets the restartPreviewAndDecode call below pass its state check.
		state = State.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// Focus again while scanning; a decoded screen waits for restartPreviewAndDecode.
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			activity.handleDecodeResult((Result) message.obj);
			break;
		case DECODE_FAILED:
			// Nothing found in that frame: try the next one.
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	/** Stops the preview and the decode thread; returns once the thread has ended. */
	public void quitSynchronously() {
		// DONE stops AUTO_FOCUS from requesting more focus passes.
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		// QUIT makes the decode thread quit its looper, so the join below can return.
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread sent before ending, so none reaches the screen after
		// quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** Scans again after a result was handled. */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			activity.resetScanner();
		}
	}
}
