package com.selrorel.cigaretteholder.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.github.mikephil.charting.a.b;

/**
 * Scan callback for the binding screen. It acts only on devices named "SelrorelCH" and reports
 * progress by setting the static pendingType and posting timeoutTask.
 */
final class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	private BindingGifActivity activity;

	BleScanCallback(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		b.e("设备名称 ：" + device.getName() + "//mac:" + device.getAddress()
				+ "//" + activity.scanning);
		if (device == null || device.getName() == null
				|| !device.getName().equals("SelrorelCH")) {
			return;
		}
		// 1001 means a device was found. pendingType is set when the posted task runs, so each task
		// reads its own code.
		BindingGifActivity.handler.post(() -> { BindingGifActivity.pendingType = 1001; activity.timeoutTask.run(); });

		// 判断设备是否已经绑定
		if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
			b.e("设备已绑定");
		} else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
			b.e("设备绑定中");
		} else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
			b.e("设备未被绑定");
			// Only an unbonded device is recorded, stops the scan and is saved. Bonded or bonding
			// devices end after the state check.
			activity.devices.add(device);
			if (activity.scanning) {
				b.e("已经搜索到ble设备，停止搜索");
				activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
				BindingGifActivity.setScanning(activity, false);
			}

			// 记录Mac地址
			AppUtils.getDeviceInfo().setMac(device.getAddress());
			// -1 means no bind time is stored, so a later binding keeps the first time. The value
			// is Unix seconds, e.g. 1700000000123 ms gives 1700000000.
			if (AppUtils.getDeviceInfo().getFirstTime() == -1) {
				AppUtils.getDeviceInfo().setFirstTime(Integer.parseInt("" + System.currentTimeMillis() / 1000));
			}
			// The config is saved before onDeviceBound and before 1002 is reported, so the new MAC
			// is already stored.
			AppUtils.saveConfig();
			AppUtils.onDeviceBound();

			BindingGifActivity.handler.post(() -> { BindingGifActivity.pendingType = 1002; activity.timeoutTask.run(); });
		}
	}

}
