/*
 * Handles the broadcasts that BleBaseActivity registers for, matched by action string. Connect,
 * service discovery, read and write success only log. A disconnect sets AppUtils.connectState to
 * -1 unless it is 100. The two error actions, and any other action, make the shared service
 * disconnect. The activity passed to the constructor is not kept.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.github.mikephil.charting.a.b;

final class GattBroadcastReceiver extends BroadcastReceiver {
	GattBroadcastReceiver(BleBaseActivity activity) {}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String act = intent.getAction();

		if ("com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED".equals(act)) {
			b.e("回调>>>设备已连接");
		} else if ("com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED".equals(act)) {
			b.e("回调>>>设备断开连接");
			if (AppUtils.connectState != 100) {
				AppUtils.connectState = -1;
			}
		} else if ("com.selrorel.cigaretteholder.ACTION_GATT_SERVICES_DISCOVERED".equals(act)) {
			b.e("回调>>>discoverService 成功");
		} else if ("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE".equals(act)) {
			b.e("回调>>>读数据成功");
		} else if ("com.selrorel.cigaretteholder.ACTION_DATA_WRITE".equals(act)) {
			b.e("回调>>>写操作成功");
		} else if ("com.selrorel.cigaretteholder.BLE_COMMON_ERROR".equals(act)) {
			b.e("！！！发现了一个意外的错误！！！");
			BleServiceHolder.bleService.disconnect();
		} else if ("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR".equals(act)) {
			b.e("！！！获取服务失败！！！");
			BleServiceHolder.bleService.disconnect();
		} else {
			b.e("不知名广播: "+act);
			BleServiceHolder.bleService.disconnect();
		}
	}

}
