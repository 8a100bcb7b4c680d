/*
 * Hands a bound client the BluetoothLeService instance that created it, which that service's
 * onBind returns.
 */
package com.selrorel.cigaretteholder.common.service;

import android.os.Binder;

/**
 * Binder handed to BleServiceConnection; gives the running BluetoothLeService.
 */
public class BleServiceBinder extends Binder {
	private final BluetoothLeService service;

	BleServiceBinder(BluetoothLeService service) {
		this.service = service;
	}

	public BluetoothLeService getService() {
		return service;
	}
}
