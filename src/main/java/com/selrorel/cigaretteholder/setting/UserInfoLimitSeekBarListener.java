/*
 * Copies the seek bar's value into the activity's limit label; the start and stop tracking
 * callbacks are empty.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.SeekBar;

/**
 * Shows the progress in limitCountText on every change. Nothing is saved here.
 */
final class UserInfoLimitSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private UserInfoActivity activity;

	UserInfoLimitSeekBarListener(UserInfoActivity activity) {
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
		// progress + "" gives the decimal text, e.g. 20 becomes "20". It also runs for changes
		// made in code, because fromUser is ignored.
		activity.limitCountText.setText(progress + "");
	}

}
