/*
 * Base for activities that talk to the BLE device. initService binds BluetoothLeService, sets up
 * the shared adapter, and registers a receiver for GATT broadcasts. startScan then either connects
 * to the already bound device or runs an LE scan that times out after ten seconds. The service and
 * adapter live in static BleServiceHolder fields, and onDestroy of any instance closes and clears
 * them. initService must run before startScan, because startScan uses handler2 and the adapter
 * that it prepares.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.bluetooth.BluetoothHelper;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;

/**
 * BLE操作的基类
 */
public abstract class BleBaseActivity extends BaseActivity {
	protected static FragmentManager fragmentManager;
	/**
	 * Static and created lazily, so every instance shares it and it runs on the looper of the
	 * thread that first called initService.
	 */
	private static Handler handler2 = null;
	boolean scanning = false;
	ArrayList foundDevices = new ArrayList();
	/**
	 * Set only after a successful bind, when the receiver is also registered, so onDestroy uses it
	 * to decide whether to unbind and unregister.
	 */
	private boolean serviceBound = false;
	private final BroadcastReceiver gattReceiver = new GattBroadcastReceiver(this);
	private final ServiceConnection serviceConnection = new BleServiceConnection(this);

	// Device scan callback.
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);

	public final void initService() {
		b.e("initService");
		if (BleBaseActivity.handler2 == null) {
			BleBaseActivity.handler2 = new Handler();
		}

		if (BleServiceHolder.bluetoothAdapter == null) {
			BleServiceHolder.bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(this);

			if (BleServiceHolder.bluetoothAdapter == null) {
				b.e("手机不支持蓝牙或BLE4.0");
				Toast.makeText(this, getResources().getString(R.string.ble_not_support_tip), Toast.LENGTH_SHORT).show();
			}
		}

		if (!this.serviceBound) {
			Intent intent = new Intent(this, BluetoothLeService.class);
			if (!bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
				b.e("连接失败!");
			} else {
				this.serviceBound = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED");
				filter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED");
				filter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_SERVICES_DISCOVERED");
				filter.addAction("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE");
				filter.addAction("com.selrorel.cigaretteholder.ACTION_DATA_WRITE");
				filter.addAction("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
				filter.addAction("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR");
				registerReceiver(this.gattReceiver, filter);
			}
		}
	}
	
	public final void startScan(){
		// With a bound device, scanning is skipped and the service connects to the stored address;
		// if the service has not connected yet, nothing happens.
		if (AppUtils.isBound()) {
			if (BleServiceHolder.bleService != null)
				BleServiceHolder.bleService.connect(AppUtils.getBoundDevice().getAddress());
		} else {
			b.e("开始搜索ble设备");
			// The timeout is posted before the scan starts; if DeviceScanCallback finds a device
			// first, it clears scanning and the timeout does nothing.
			handler2.postDelayed(new ScanTimeoutTask(this), 10000L);
			scanning = true;
			BleServiceHolder.bluetoothAdapter.startLeScan(scanCallback);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		b.e("BLEBaseActivity.onDestroy");
		this.scanCallback = null;
		
		// Clearing the static reference makes other code see the shared service as gone.
		if ((BleServiceHolder.bleService) != null) {
			BleServiceHolder.bleService.disconnect();
			BleServiceHolder.bleService.close();
			BleServiceHolder.bleService = null;
		}
		
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			unregisterReceiver(this.gattReceiver);
		}

		AppUtils.clearState();
		BleServiceHolder.reset();
		return;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
