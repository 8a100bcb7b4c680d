/*
 * Shows the limit seek bar's value in UserProfileActivity's limitCountText on each change; nothing
 * is stored.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.SeekBar;

final class UserProfileLimitSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private UserProfileActivity activity;

	UserProfileLimitSeekBarListener(UserProfileActivity userProfileActivity) {
		activity = userProfileActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// progress + "" gives the decimal text, e.g. 30 becomes "30". This runs whether or not the
		// user made the change.
		activity.limitCountText.setText(progress +"");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
