/*
 * Runnable whose run does nothing; the fragment argument is ignored.
 */
package com.selrorel.cigaretteholder.history;

final class HistoryFragmentNoopRunnable implements Runnable {

	HistoryFragmentNoopRunnable(HistoryFragment fragment) {
		
	}
	
	@Override
	public final void run() {
		// Do nothing.
	}
}
