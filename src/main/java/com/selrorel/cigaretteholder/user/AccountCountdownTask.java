/*
 * Runnable bound to one RegisterByAccountActivity; when run, it reads that activity's
 * registerStage field.
 */
package com.selrorel.cigaretteholder.user;

final class AccountCountdownTask implements Runnable {
	private RegisterByAccountActivity activity;

	AccountCountdownTask(RegisterByAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int stage = activity.registerStage;
	}
}
