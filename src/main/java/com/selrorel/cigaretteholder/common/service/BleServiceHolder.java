/*
 * Keeps the BLE state in public static fields that any screen may read or assign.
 * BluetoothLeService.initialize sets bleClient to itself, and reset() clears the service and the
 * client.
 */
package com.selrorel.cigaretteholder.common.service;

import android.bluetooth.BluetoothAdapter;

/**
 * Shared BLE state of the BLE screens: the adapter, the bound BluetoothLeService and the client
 * that MainActivity pauses when it loses focus (the service registers itself as that client).
 */
public final class BleServiceHolder {
	public static BluetoothAdapter bluetoothAdapter;
	public static BluetoothLeService bleService;
	public static BluetoothLeService bleClient;

	/**
	 * Forgets the service and the client. The adapter is kept, as it belongs to the phone.
	 */
	public static void reset() {
		bleService = null;
		bleClient = null;
	}
}
