/*
 * Counts down ForgetActivity's countdown once a second on a background thread and posts
 * refreshTask to the activity's handler on each tick.
 */
package com.selrorel.cigaretteholder.user;

final class ResendCountdownTask implements Runnable {
	private ForgetVerifyCodeCallback callback;

	ResendCountdownTask(ForgetVerifyCodeCallback forgetVerifyCodeCallback) {
		this.callback = forgetVerifyCodeCallback;
	}

	@Override
	public final void run() {
		// Starting from 60, refreshTask is posted 61 times, for 60 down to 0. The loop ends when
		// countdown reaches -1 or step leaves 1.
		while (this.callback.activity.countdown >= 0
				&& this.callback.activity.step == 1) {
			try {
				this.callback.activity.handler
						.post(this.callback.activity.refreshTask);
				Thread.sleep(1000);
				ForgetActivity forgetActivity = this.callback.activity;
				forgetActivity.countdown--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
