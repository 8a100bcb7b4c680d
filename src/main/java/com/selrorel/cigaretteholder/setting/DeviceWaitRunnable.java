/*
 * Meant for a background thread because it sleeps. It waits for AppUtils to stop reporting a sync,
 * then switches to the main thread to report result 999 to MainActivity and to the fragment's
 * listener, hide the sync layout, reset the status text and show a success toast.
 */
package com.selrorel.cigaretteholder.setting;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.main.MainActivity;

final class DeviceWaitRunnable implements Runnable {

	private SettingFragment fragment;

	DeviceWaitRunnable(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			// Makes 50 checks 100 ms apart, so it waits at most about 5 s and leaves early once
			// isSyncing is false. Either way, the main-thread update below runs.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				if (!AppUtils.isSyncing(fragment.getActivity())) {
					break;
				}
			}
			// The fragment may have been detached during the wait; then nothing is left to update.
			new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			if (!fragment.isAdded()) return;
			((MainActivity) fragment.getActivity()).onResult(999);
			AppUtils.onSyncFinished();
			fragment.listener.onResult(999);
			fragment.syncLayout.setVisibility(View.INVISIBLE);
			fragment.statusView.setText(fragment.getResources().getString(
					R.string.setting_status_init));
			Toast toast = Toast.makeText(fragment.getActivity()
					.getApplicationContext(),
					fragment.getResources().getString(R.string.sync_success),
					Toast.LENGTH_SHORT);
			toast.show();
			} });
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
