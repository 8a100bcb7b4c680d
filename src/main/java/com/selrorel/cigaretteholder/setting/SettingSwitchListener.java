/*
 * Passes the switch's checked state to AppUtils.setSwitchEnabled with the fragment's activity. The
 * two branches differ only in the boolean passed.
 */
package com.selrorel.cigaretteholder.setting;

import android.widget.CompoundButton;

import com.selrorel.cigaretteholder.common.AppUtils;

final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private SettingFragment fragment;

	SettingSwitchListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AppUtils.setSwitchEnabled(fragment.getActivity(), true);
		} else {
			AppUtils.setSwitchEnabled(fragment.getActivity(), false);
		}
	}

}
