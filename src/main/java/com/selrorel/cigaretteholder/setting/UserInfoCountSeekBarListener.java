/*
 * Copies the seek bar's value into the activity's count label while the user drags it; only
 * onProgressChanged does anything.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.SeekBar;

/**
 * Shows the progress in cigaretteCountText on every change. Nothing is saved here.
 */
final class UserInfoCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private UserInfoActivity activity;

	UserInfoCountSeekBarListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// progress + "" gives the decimal text, e.g. 12 becomes "12". fromUser is not checked, so
		// changes made in code update the label too.
		activity.cigaretteCountText.setText(progress + "");
	}

}
