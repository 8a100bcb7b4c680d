package com.selrorel.cigaretteholder.setting;

import android.widget.SeekBar;

final class ProgressListener implements SeekBar.OnSeekBarChangeListener {

	private UserProfileActivity activity;

	ProgressListener(UserProfileActivity userProfileActivity) {
		activity = userProfileActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.limitCountText.setText(progress +"");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
