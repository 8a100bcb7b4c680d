/*
 * Posted by startScan to stop the LE scan ten seconds later; it does nothing if a found device
 * already ended the scan or the adapter is null.
 */
package com.selrorel.cigaretteholder.common.activity;

import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.github.mikephil.charting.a.b;

final class ScanTimeoutTask implements Runnable {
	private BleBaseActivity activity;
	
	ScanTimeoutTask(BleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if ((activity.scanning) && (BleServiceHolder.bluetoothAdapter != null)) {
			b.e("搜索超时了，强行停止搜索！！");
			BleServiceHolder.bluetoothAdapter.stopLeScan(activity.scanCallback);
			activity.scanning = false;
		}
	}
}
