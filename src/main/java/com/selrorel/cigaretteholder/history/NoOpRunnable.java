/*
 * A Runnable whose constructor and run method both do nothing.
 */
package com.selrorel.cigaretteholder.history;

final class NoOpRunnable implements Runnable {
	NoOpRunnable(HistoryActivity activity) {
	}

	public final void run() {
	}

}
