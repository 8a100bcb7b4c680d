/*
 * Reads the action code from a push broadcast's extras and, for code 10001, turns the payload
 * bytes into a string passed to b.e; every other code is ignored.
 */
package com.selrorel.cigaretteholder.init.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.mikephil.charting.a.b;

public class GetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		b.e("onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传(payload)数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// new String(byte[]) decodes with the platform default charset.
				String data = new String(payload);
				b.e("Got Payload:" + data);
			}
			break;
			
		default:
			break;
		}
	}

}
