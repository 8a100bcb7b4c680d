/*
 * When the dialog is confirmed, sets the device total limit to 10000 and saves the config. A
 * declined dialog changes nothing, and the fragment argument is not kept.
 */
package com.selrorel.cigaretteholder.setting;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.view.dialog.ConfirmCallback;

final class ConfirmDialogListener implements ConfirmCallback {

	ConfirmDialogListener(SettingFragment fragment) {
	}

	@Override
	public void onConfirm(boolean isConfirm) {
		if (isConfirm) {
			AppUtils.getDeviceInfo().setTotalLimit(10000);
			AppUtils.saveConfig();
		}
	}

}
