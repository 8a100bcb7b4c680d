/*
 * Filters LE scan results for BleBaseActivity by device name and bond state, and records only
 * unbonded matches. For such a match it stops the scan if it is still running, then calls
 * startScan again. That call connects only when AppUtils reports a bound device, and otherwise
 * starts a new scan.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.github.mikephil.charting.a.b;

/**
 * Accepts only devices named "SelrorelCH" that are not yet bonded.
 */
final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
	private BleBaseActivity activity;
	
	DeviceScanCallback(BleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLeScan(BluetoothDevice device,
			int rssi, byte[] scanRecord) {
		b.e("设备名称 ："
				+ device.getName() + " //mac: "
				+ device.getAddress() + " // "
				+ activity.scanning);
		if (!"SelrorelCH".equals(device.getName()))
			return;
		// 12, 11 and 10 are the Android bond states bonded, bonding and none; a device in any
		// other state is ignored.
		if (device.getBondState() == 12) {
			b.e("设备已绑定");
			return;
		}else if (device.getBondState() == 11) {
			b.e("设备绑定中");
			return;
		}else if (device.getBondState() == 10) {
			b.e("设备未被绑定");
			activity.foundDevices.add(device);

			if (activity.scanning) {
				b.e("已经搜索岛ble设备，停止搜索");
				BleServiceHolder.bluetoothAdapter.stopLeScan(activity.scanCallback);
				activity.scanning = false;
			}

			activity.startScan();
		}
	}
}
