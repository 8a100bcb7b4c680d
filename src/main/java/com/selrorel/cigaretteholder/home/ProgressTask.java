/*
 * Runs one manual sync as an AsyncTask. onPreExecute asks the host to connect, doInBackground
 * polls the shared AppUtils.connectState every 200 ms, and onPostExecute acts on the state the
 * poll left behind. The fragment's listener, uiHandler and updateTask are read directly, so they
 * must be set before execute is called.
 */
package com.selrorel.cigaretteholder.home;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;

/**
 * The manual sync: asks the host to connect the device (action 2001), waits while the connect
 * state stays 3 (connecting), at most SYNC_TIMEOUT ms, showing the progress text, then refreshes
 * the figures (999), then asks for the daily-limit tip (-99). Not bound (-2) opens binding (2002).
 */
final class ProgressTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Counted from the start of doInBackground. Once it passes, the wait ends and the service,
	 * when present, is disconnected.
	 */
	private static final long SYNC_TIMEOUT = 10000L;
	private HomeFragment fragment;

	ProgressTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		fragment.listener.onHomeFragmentAction(2001);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		long start = System.currentTimeMillis();
		// If the state is already something other than 3 when the task starts, the loop never runs
		// and onPostExecute follows at once.
		while (AppUtils.connectState == 3) {
			// Posted on every pass, so the text is set from the UI thread about every 200 ms,
			// never from this background thread.
			fragment.uiHandler.post(fragment.updateTask);
			if (System.currentTimeMillis() - start > SYNC_TIMEOUT) {
				// The device did not finish in time: the connection is dropped.
				if (BleServiceHolder.bleService != null) {
					BleServiceHolder.bleService.disconnect();
				}
				break;
			}
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early without disconnecting.
				break;
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// 999 is always sent first, whatever the final state. The checks below then pick at most
		// one follow-up, since the state cannot be both 100 and -2.
		fragment.listener.onHomeFragmentAction(999);
		// A sync that reached the device is followed by the daily-limit tip (-99), when a limit is set.
		if (AppUtils.connectState == 100 && AppUtils.getUserInfo().getDailyLimit() != -1) {
			fragment.listener.onHomeFragmentAction(-99);
		}
		if (AppUtils.connectState == -2) {
			fragment.listener.onHomeFragmentAction(2002);
		}
	}
}
