/*
 * Wraps a LoginRefreshTask built once per handler, so every run reuses the same task.
 */
package com.selrorel.cigaretteholder.user;

/** The login screen's name for its LoginRefreshTask. */
final class LoginHandler implements Runnable {
	private final LoginRefreshTask task;

	LoginHandler(LoginActivity activity) {
		task = new LoginRefreshTask(activity);
	}

	@Override
	public final void run() {
		task.run();
	}
}
