/*
 * Starts DaemonService for every broadcast it receives, whatever the action; the action is first
 * passed to b.e.
 */
package com.selrorel.cigaretteholder.init.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.a.b;

public class BootBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		b.e("BootBroadcast-->"+intent.getAction());
		Intent i = new Intent(context, DaemonService.class); 
        context.startService(i);
	}

}
