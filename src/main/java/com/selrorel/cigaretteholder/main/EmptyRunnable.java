/*
 * A runnable whose run does nothing; its constructor takes the main activity but keeps no
 * reference.
 */
package com.selrorel.cigaretteholder.main;

final class EmptyRunnable implements Runnable {
	
	EmptyRunnable(MainActivity mainActivity) {}

	@Override
	public final void run() {
		
	}
}
