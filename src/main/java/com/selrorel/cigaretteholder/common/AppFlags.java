/*
 * Plain public static ints that any screen can read and write without locking; they only go back
 * to 0 when the process starts again.
 */
package com.selrorel.cigaretteholder.common;

/**
 * Once-per-process flags of the main screen (0 = not yet, 1 = done): the app version check, the
 * low-battery tip and the first-focus popup.
 */
public final class AppFlags {

	public static int versionChecked = 0;
	public static int powerTipShown = 0;
	public static int popupShown = 0;

	private AppFlags() {
	}
}
