/*
 * Launcher activity that starts DaemonService on create, registers a repeating broadcast to
 * Alarmreceiver, and runs itself as a Runnable 1.5 s later. The run goes straight to MainActivity
 * when guide_shown is stored in the SPLASH preferences. Otherwise it swaps in a three-page
 * ViewPager guide, and the button on the last page stores the flag and opens BindingGifActivity.
 * The flag is written only by that button, so leaving the guide any other way shows it again on
 * the next launch.
 */
package com.selrorel.cigaretteholder.init;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.init.adapter.GuideAdapter;
import com.selrorel.cigaretteholder.init.broadcast.Alarmreceiver;
import com.selrorel.cigaretteholder.init.broadcast.DaemonService;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.setting.BindingGifActivity;

import java.util.ArrayList;

/**
 * The launcher: starts the daemon service and its alarm, shows the splash, then on the first run
 * the three guide pages followed by the first-run binding (type 2), on later runs MainActivity.
 */
public class SplashActivity extends Activity implements Runnable, View.OnClickListener {
	static final String ALARM_ACTION = "com.selrorel.alarm.action";
	private static final String PREFS = "SPLASH";
	private static final String KEY_GUIDE_SHOWN = "guide_shown";

	/**
	 * Main-thread handler holding the delayed splash callback; onDestroy removes it so run cannot
	 * fire after the activity is gone.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		startService(new Intent(this, DaemonService.class));
		scheduleAlarm(this);
		handler.postDelayed(this, 1500L);
	}

	/**
	 * Sends the alarm action to Alarmreceiver every 15 minutes, which (re)starts DaemonService.
	 */
	static void scheduleAlarm(Context context) {
		Intent intent = new Intent(context, Alarmreceiver.class);
		intent.setAction(ALARM_ACTION);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call.
		// Because of that, setRepeating replaces the earlier alarm on each launch instead of
		// adding another.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device. The first broadcast
		// comes 15 minutes from now, then every 15 minutes, which the platform may batch.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES, pending);
	}

	/** End of the splash. */
	@Override
	public void run() {
		// The user may have left during the 1.5 s delay; starting another screen then would bring
		// the app back.
		if (isFinishing()) {
			return;
		}
		SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The default is false, so a fresh install or cleared data shows the guide.
		if (prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.guide_activity);
		LayoutInflater inflater = getLayoutInflater();
		ArrayList<View> pages = new ArrayList<View>();
		// Inflated without a parent and handed to GuideAdapter in this order, so index 2 is
		// guide_c.
		pages.add(inflater.inflate(R.layout.guide_a, null));
		pages.add(inflater.inflate(R.layout.guide_b, null));
		pages.add(inflater.inflate(R.layout.guide_c, null));
		((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new GuideAdapter(pages));
		// Only the third page carries the start button; its click goes to this activity's onClick.
		pages.get(2).findViewById(R.id.guide_start_btn).setOnClickListener(this);
	}

	/** The start button of the last guide page: the first-run binding. */
	@Override
	public void onClick(View view) {
		// commit writes synchronously, so the flag is stored before this activity finishes.
		getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, true).commit();
		Intent intent = new Intent(this, BindingGifActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(this);
	}
}
