/*
 * Shows the seek bar's progress as text in limitValueView on every change, whether made by the
 * user or by code. Touch start and stop are ignored, and the value is not saved here.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.SeekBar;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private SettingFragment fragment;

	SettingSeekBarListener(SettingFragment fragment) {
		this.fragment = fragment;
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
		fragment.limitValueView.setText(progress + "");
	}

}
