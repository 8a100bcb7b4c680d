/*
 * Turns touch events into matrix changes. A press saves the current matrix and the start point,
 * and each move rebuilds the matrix from that saved copy plus the drag offset or pinch scale. The
 * result is applied to the view after every event. Because moves start from savedMatrix, offsets
 * and scales are measured from the start of the gesture rather than added up per event.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class MatrixTouchListener implements View.OnTouchListener {
	private MatrixImgActivity activity;
	
	MatrixTouchListener(MatrixImgActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50.
	 */
	private static float spacing(MotionEvent event) {
		float f1 = event.getX(0) - event.getX(1);
		float f2 = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(f1 * f1 + f2 * f2);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		
		activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);

		if (activity.ready) {
			activity.imageView.getHeight();
		}
		
		// Masking with 0xFF keeps the action code: 0 down, 1 up, 2 move, 5 second pointer down, 6
		// pointer up.
		switch (event.getAction() & 0xFF) {
		default:
			break;
		case 0:
			activity.savedMatrix.set(activity.matrix);
			activity.startPoint.set(event.getX(), event.getY());
			activity.mode = 1;
			activity.actionState = 3;
			break;
		case 5:
			activity.oldDistance = spacing(event);

			// Fingers closer than 10 pixels do not start a zoom, which keeps oldDistance, the
			// divisor of the later scale, away from near zero.
			if (activity.oldDistance > 10.0F) {
				activity.savedMatrix.set(activity.matrix);
				activity.midPoint.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
				activity.mode = 2;
			}

			activity.actionState = 0;
			break;
		case 6:
			activity.mode = 0;
			activity.actionState = 0;
			break;
		case 1:
			if (activity.actionState == 3)
				activity.finish();
			break;
		case 2:
			if (activity.mode == 1) {
				activity.matrix.set(activity.savedMatrix);
				activity.matrix.postTranslate(event.getX() - activity.startPoint.x, event.getY() - activity.startPoint.y);
				activity.actionState = 0;
			} else if (activity.mode == 2) {
				float f = spacing(event);
				if (f > 10.0F) {
					activity.matrix.set(activity.savedMatrix);
					// Example: fingers 100 pixels apart at the start and 150 now give a scale of
					// 1.5 around the saved midpoint.
					float scale = f / activity.oldDistance;
					activity.matrix.postScale(scale, scale, activity.midPoint.x, activity.midPoint.y);
				}
			}

			activity.actionState = 0;
		}

		((ImageView)view).setImageMatrix(activity.matrix);
		return true;
	}
}
