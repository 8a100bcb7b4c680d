/*
 * Runnable tied to a ForgetPwdActivity. Its run reads that activity's countdown field and does
 * nothing else.
 */
package com.selrorel.cigaretteholder.user;

final class ForgetPwdRefreshTask implements Runnable {
	private ForgetPwdActivity activity;

	ForgetPwdRefreshTask(ForgetPwdActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		int i = this.activity.countdown;
	}
}
