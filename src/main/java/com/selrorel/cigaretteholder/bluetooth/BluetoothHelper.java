/*
 * Checks the package manager for the BLE feature before asking for the Bluetooth system service,
 * so callers get null on phones without BLE and also when the service or its adapter is missing.
 */
package com.selrorel.cigaretteholder.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Gives the phone's Bluetooth adapter when it supports BLE (4.0), else null.
 */
public final class BluetoothHelper {

	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return null;
		}
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		return manager == null ? null : manager.getAdapter();
	}
}
