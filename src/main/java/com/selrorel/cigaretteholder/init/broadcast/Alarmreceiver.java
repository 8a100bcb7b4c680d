/*
 * Starts DaemonService when a broadcast with the app's alarm action arrives; any other action only
 * reaches b.e and starts nothing.
 */
package com.selrorel.cigaretteholder.init.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.a.b;

public class Alarmreceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		b.e("Alarmreceiver-> "+intent.getAction());
		if (intent.getAction().equals("com.selrorel.alarm.action")){
			Intent i = new Intent(context, DaemonService.class);
			context.startService(i); 
		}
	}
}
