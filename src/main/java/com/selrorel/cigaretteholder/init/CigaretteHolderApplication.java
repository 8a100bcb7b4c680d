/*
 * Application subclass whose onCreate runs AppUtils.init with the application before any activity
 * is created.
 */
package com.selrorel.cigaretteholder.init;

import android.app.Application;

import com.selrorel.cigaretteholder.common.AppUtils;

/**
 * Loads AppUtils' stored state (user, device, today's record, brands...) when the app starts.
 */
public class CigaretteHolderApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, once per process start.
		AppUtils.init(this);
	}
}
