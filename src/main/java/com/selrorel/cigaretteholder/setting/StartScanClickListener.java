/*
 * Starts a BLE scan from the retry control. If Bluetooth is off, it asks the system to enable it
 * instead of scanning. Otherwise it shows the progress bar, greys the retry text and calls
 * BindingGifActivity.startScan.
 */
package com.selrorel.cigaretteholder.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

final class StartScanClickListener implements View.OnClickListener {

	private BindingGifActivity activity;

	StartScanClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while a scan is running, and on a phone without BLE.
		if (activity.scanning || activity.bluetoothAdapter == null) {
			return;
		} else {
			if (!activity.bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 1 identifies the reply in the activity's onActivityResult. No scan
				// starts from this click.
				activity.startActivityForResult(enableBtIntent, 1);
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.retryText.setBackgroundColor(Color
						.parseColor("#40999999"));
				activity.retryText
						.setTextColor(Color.parseColor("#999999"));
				BindingGifActivity.startScan(activity);
			}
		}
	}

}
