/*
 * Runs on its own thread, started by BaseActivity.showMessage: after sleeping duration
 * milliseconds it posts a ToastShowTask to the UI thread and dismisses the dialog.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.os.Looper;
import android.widget.Toast;

final class DelayedToastTask implements Runnable {
	private BaseActivity activity;
	private final int duration;
	private final String message;

	DelayedToastTask(BaseActivity activity, int duration, String message) {
		this.activity = activity;
		this.duration = duration;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(duration);
			// If the dialog was closed during the wait, nothing happens, so an early dismissal
			// produces no toast.
			if (activity.dialog.isShowing()) {
				if ((message != null) && (!message.equals(""))) {
					// The toast is shown on the main thread.
					activity.runOnUiThread(new ToastShowTask(activity, message, duration));
				}
				activity.dialog.dismiss();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
