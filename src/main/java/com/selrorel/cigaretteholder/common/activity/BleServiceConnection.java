/*
 * Stores the bound BluetoothLeService in the static BleServiceHolder.bleService once binding
 * completes, then asks it to initialize. A disconnect only logs, so the reference stays set until
 * BleBaseActivity.onDestroy clears it.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrorel.cigaretteholder.common.service.BleServiceBinder;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.github.mikephil.charting.a.b;

final class BleServiceConnection implements ServiceConnection {
	BleServiceConnection(BleBaseActivity activity){}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		b.e("BLE后台服务已连接.");
		BleServiceHolder.bleService = ((BleServiceBinder)binder).getService();

		if (!BleServiceHolder.bleService.initialize()) {
			b.e("连接服务开启失败");
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		b.e("BLE后台服务已断开连接.");
	}
}
