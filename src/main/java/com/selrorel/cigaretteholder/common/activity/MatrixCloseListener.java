/*
 * Closes MatrixImgActivity on an image click, with no transition override of its own.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.view.View;

final class MatrixCloseListener implements View.OnClickListener {
	private MatrixImgActivity activity;
	
	MatrixCloseListener(MatrixImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
