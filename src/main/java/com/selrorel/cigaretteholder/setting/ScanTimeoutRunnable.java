/*
 * Ends a BLE scan that is still running. It shows binding_state_4, returns the retry text to white
 * on a translucent white background, stops the scan, clears the scanning flag and hides the
 * progress bar.
 */
package com.selrorel.cigaretteholder.setting;

import android.graphics.Color;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;

final class ScanTimeoutRunnable implements Runnable {

	private BindingGifActivity activity;

	ScanTimeoutRunnable(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no scan running, or no adapter, the run does nothing, so a late run after a device
		// was found leaves the screen as it is.
		if (activity.scanning && activity.bluetoothAdapter != null) {
			b.e("搜索超时了，强行停止搜索！！");
			activity.scanStatusText.setText(activity.getResources().getString(
					R.string.binding_state_4));
			activity.retryText.setBackgroundColor(Color
					.parseColor("#40ffffff"));
			activity.retryText.setTextColor(Color.parseColor("#ffffff"));
			activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
			BindingGifActivity.setScanning(activity, false);
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
