/*
 * Keeps one GATT connection and turns each GATT callback into a broadcast that carries only an
 * action string, so receivers learn what happened but get no characteristic data. Clients bind,
 * call initialize(), then connect(address). A successful connection sets the app state to 100,
 * broadcasts that it is connected and starts service discovery. disconnect() drops the link but
 * keeps the GATT object for reconnecting to the same address, while close() and unbinding release
 * it.
 */
package com.selrorel.cigaretteholder.common.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;

import com.selrorel.cigaretteholder.bluetooth.BluetoothHelper;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.github.mikephil.charting.a.b;

/**
 * Bound service that holds the GATT connection to the device and reports its events as the seven
 * broadcasts that GattBroadcastReceiver handles. No device protocol is known here: it connects
 * (connect state 100), discovers the services and disconnects.
 */
public class BluetoothLeService extends Service {
	public static final String ACTION_GATT_CONNECTED = "com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.selrorel.cigaretteholder.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE";
	public static final String ACTION_DATA_WRITE = "com.selrorel.cigaretteholder.ACTION_DATA_WRITE";
	public static final String BLE_COMMON_ERROR = "com.selrorel.cigaretteholder.BLE_COMMON_ERROR";
	public static final String BLE_DISCOVERSERVICE_ERROR = "com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR";

	/**
	 * One binder per service instance; every onBind returns it.
	 */
	private final IBinder binder = new BleServiceBinder(this);
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt bluetoothGatt;
	/**
	 * The MAC of the last connectGatt call; connect() compares against it to decide whether to
	 * reuse bluetoothGatt.
	 */
	private String deviceAddress;

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// 100: connected, which ends the connect flow (a later disconnect keeps it).
				AppUtils.setState(100);
				broadcast(ACTION_GATT_CONNECTED);
				// Discovery starts only after a connection, so SERVICES_DISCOVERED or
				// BLE_DISCOVERSERVICE_ERROR comes after a CONNECTED broadcast.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcast(ACTION_GATT_DISCONNECTED);
			} else if (status != BluetoothGatt.GATT_SUCCESS) {
				broadcast(BLE_COMMON_ERROR);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			broadcast(status == BluetoothGatt.GATT_SUCCESS ? ACTION_GATT_SERVICES_DISCOVERED : BLE_DISCOVERSERVICE_ERROR);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			broadcast(status == BluetoothGatt.GATT_SUCCESS ? ACTION_DATA_AVAILABLE : BLE_COMMON_ERROR);
		}

		// Notifications carry no status, so every change is sent as ACTION_DATA_AVAILABLE.
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcast(ACTION_DATA_AVAILABLE);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			broadcast(status == BluetoothGatt.GATT_SUCCESS ? ACTION_DATA_WRITE : BLE_COMMON_ERROR);
		}
	};

	private void broadcast(String action) {
		b.e("BluetoothLeService --> " + action);
		sendBroadcast(new Intent(action));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding releases the GATT object, so a client that binds again must connect again.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Gets the adapter and makes this service the shared BLE client. False without BLE.
	 */
	public boolean initialize() {
		// The adapter is looked up once and kept; a second initialize() only registers the service
		// as bleClient again.
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(this);
		}
		if (bluetoothAdapter == null) {
			return false;
		}
		BleServiceHolder.bleClient = this;
		return true;
	}

	/**
	 * Connects to the device at this MAC address; the result arrives as a broadcast.
	 */
	public boolean connect(String address) {
		// A malformed MAC fails at once, without touching the existing connection.
		if (bluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			b.e("BluetoothLeService.connect: no adapter or bad address " + address);
			return false;
		}
		// A known device reconnects through its existing GATT object.
		if (bluetoothGatt != null && address.equals(deviceAddress)) {
			return bluetoothGatt.connect();
		}
		// A GATT object for another device is closed first, so only one connection is held.
		close();
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		// autoConnect false asks for a direct connection attempt instead of waiting in the
		// background for the device.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		deviceAddress = address;
		return bluetoothGatt != null;
	}

	public void disconnect() {
		if (bluetoothGatt != null) {
			// The GATT object is kept, so connect() with the same address can reconnect through
			// it.
			bluetoothGatt.disconnect();
		}
	}

	/**
	 * Called when the app leaves the foreground: the connection is dropped.
	 */
	public void pause() {
		disconnect();
	}

	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			// Clearing the field makes the next connect() build a new GATT object even for the
			// same address.
			bluetoothGatt = null;
		}
	}
}
