/*
 * Returns false for every touch, so the pager's own touch handling always runs.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	NoOpTouchListener(ImagePagerActivity imagePagerActivity){}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
