/*
 * Captures the activity, the text and the duration when created and builds the toast only when
 * run. Toast.makeText needs a thread with a Looper, so the task must be run on such a thread.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.widget.Toast;

/**
 * Shows DelayedToastTask's message on the main thread.
 */
final class ToastShowTask implements Runnable {
	private BaseActivity activity;
	private final String message;
	private final int duration;

	ToastShowTask(BaseActivity activity, String message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, message, duration).show();
	}
}
