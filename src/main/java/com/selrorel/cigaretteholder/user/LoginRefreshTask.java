/*
 * Runnable tied to a LoginActivity. Its run only reads that activity's pageIndex field.
 */
package com.selrorel.cigaretteholder.user;

final class LoginRefreshTask implements Runnable {
	private LoginActivity activity;

	LoginRefreshTask(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void run() {
		int i = this.activity.pageIndex;
	}
}
