/*
 * Each onDraw reads the framing rectangle from the CameraManager singleton and draws in order:
 * four mask bands, eight corner bars, a 2-pixel scan line and the collected points. It then
 * schedules its own redraw 50 ms later, which keeps the line moving. Points come in from the
 * decode thread through addPossibleResultPoint. onDraw swaps that list for an empty one, so each
 * batch is drawn once.
 */
package com.selrorel.cigaretteholder.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens everything outside the viewfinder rectangle, draws its
 * corners and a scan line, and the points zxing found while looking for a barcode.
 */
public final class ViewfinderView extends View {
	/**
	 * Delay between frames in milliseconds; with the 5-pixel step per frame the scan line moves
	 * 100 pixels per second.
	 */
	private static final long ANIMATION_DELAY = 50L;
	private static final int CORNER_LENGTH = 30;
	private static final int CORNER_WIDTH = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int pointColor;
	/**
	 * onDraw replaces this list rather than clearing it; the writer and the reader both lock the
	 * list instance itself.
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	private int scanLineTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.result_view);
		pointColor = getResources().getColor(R.color.possible_result_points);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.getInstance();
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(maskColor);
		// The bands above and below the frame span the full width, and the side strips cover only
		// frame.top to frame.bottom, so no area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_LENGTH, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + CORNER_LENGTH, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_LENGTH, frame.left + CORNER_WIDTH, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - CORNER_LENGTH, frame.right, frame.bottom, paint);

		// The scan line moves down the rectangle and starts again at the top.
		if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 2) {
			// Example: with a frame from 100 to 400, a line at 398 meets the 398 limit, so it
			// returns to 100 and is drawn at 105.
			scanLineTop = frame.top;
		}
		scanLineTop += 5;
		// Inset by CORNER_WIDTH so the line stays between the left and right corner bars.
		canvas.drawRect(frame.left + CORNER_WIDTH, scanLineTop, frame.right - CORNER_WIDTH, scanLineTop + 2, paint);

		Rect previewFrame = cameraManager.getFramingRectInPreview();
		List<ResultPoint> points = possibleResultPoints;
		// Swapping in a new list before drawing lets the decode thread keep adding while the old
		// batch is drawn.
		possibleResultPoints = new ArrayList<ResultPoint>();
		if (previewFrame != null && previewFrame.width() > 0 && previewFrame.height() > 0) {
			paint.setColor(pointColor);
			// Points are in preview coordinates; scaling maps them into the on-screen frame, e.g.
			// a 600-wide frame over a 300-wide preview rectangle doubles each x.
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();
			synchronized (points) {
				for (ResultPoint point : points) {
					canvas.drawCircle(frame.left + point.getX() * scaleX,
							frame.top + point.getY() * scaleY, 6.0F, paint);
				}
			}
		}
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Redraws the viewfinder (after a result, when scanning starts again). */
	public void drawViewfinder() {
		invalidate();
	}

	/** A point zxing found in the frame being decoded (called on the decode thread). */
	public void addPossibleResultPoint(ResultPoint point) {
		// Reads the field once, so the lock and the add use the same list even if onDraw swaps it
		// meanwhile.
		List<ResultPoint> points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
		}
	}

	/** Redraws the viewfinder (the scanner's name for drawViewfinder). */
	public void reset() {
		drawViewfinder();
	}
}
