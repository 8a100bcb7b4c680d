/*
 * Draws a circular gauge in the largest square centred in the view. setSweep clamps to 0..100 and
 * redraws through postInvalidate, which may be called off the UI thread. setProgress clamps to
 * 0..1000 and calls invalidate, so it belongs on the UI thread. All stroke widths follow
 * strokeWidth: the rim uses it, the arc twice it and the mark three times it.
 */
package com.selrorel.cigaretteholder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The history detail's strength dial: a grey rim, an arc swept from the top up to the sweep value (0..100, set
 * step by step from the detail screen's worker thread) and a mark at the progress value (0..1000).
 */
public class HistoryCustomArc extends View {
	private static final int MAX = 1000;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float strokeWidth = 8;
	private int progress;
	/**
	 * volatile, so a value written on a worker thread is seen by onDraw on the UI thread.
	 */
	private volatile int sweep;

	public HistoryCustomArc(Context context) {
		this(context, null);
	}

	public HistoryCustomArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(Color.parseColor("#dddddd"));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.parseColor("#09d7a4"));
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setColor(Color.parseColor("#ff7043"));
		setClickable(true);
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		invalidate();
	}

	/** The value the dial marks, 0..1000. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	/** The swept part in percent (0..100); may be called from a worker thread. */
	public void setSweep(int sweep) {
		this.sweep = Math.max(0, Math.min(100, sweep));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = strokeWidth * 2;
		float size = Math.min(getWidth(), getHeight());
		// Insets the oval by w on every side, so the widest stroke stays inside the view. The mark
		// is 1.5w wide and reaches 0.75w beyond the oval.
		oval.set((getWidth() - size) / 2 + w, (getHeight() - size) / 2 + w, (getWidth() + size) / 2 - w,
				(getHeight() + size) / 2 - w);
		rimPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStrokeWidth(w);
		markPaint.setStrokeWidth(w * 1.5f);
		canvas.drawArc(oval, 0, 360, false, rimPaint);
		// 3.6 degrees per percent: a sweep of 50 draws 180°, from the top clockwise round to the
		// bottom.
		canvas.drawArc(oval, -90, sweep * 3.6f, false, arcPaint);
		// A 2° mark centred on the value's angle. Progress 250 starts at -90 + 90 - 1 = -1, so the
		// mark spans -1° to 1°, at three o'clock.
		canvas.drawArc(oval, -90 + progress * 360f / MAX - 1, 2, false, markPaint);
	}
}
