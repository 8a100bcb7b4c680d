/*
 * A looper thread that owns the DecodeHandler, so decoding runs off the thread that requests
 * frames. The constructor builds the decode hints. The formats are the ones given, or EAN-13,
 * EAN-8, UPC-A, UPC-E and QR when none are. The character set is added only if given. When the
 * screen has a viewfinder, a callback passes candidate points to it as they are found. run()
 * creates the handler on this thread and only then releases the latch that getHandler waits on.
 */
package com.selrorel.cigaretteholder.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.selrorel.cigaretteholder.common.activity.ScannerBaseActivity;
import com.selrorel.cigaretteholder.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the UI thread stays free.
 */
final class DecodeThread extends Thread {
	private final ScannerBaseActivity activity;
	private final Map<DecodeHintType, Object> hints;
	/**
	 * Counted down once the handler exists, so callers of getHandler do not see null just because
	 * run has not reached that point.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(ScannerBaseActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super("decode");
		this.activity = activity;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// Cigarette packs carry EAN/UPC codes, promotions QR codes.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
					BarcodeFormat.QR_CODE));
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		final ViewfinderView viewfinderView = activity.getViewfinderView();
		if (viewfinderView != null) {
			// The callback runs on the decode thread while a frame is being read.
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
				@Override
				public void foundPossibleResultPoint(ResultPoint point) {
					viewfinderView.addPossibleResultPoint(point);
				}
			});
		}
	}

	/** The decoding handler, once the thread runs. */
	Handler getHandler() {
		try {
			// Blocks the caller until run has made the handler; after an interrupt it returns
			// whatever is set, which may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		// Must come before the handler is made, because a Handler binds to the current thread's
		// looper.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
