/*
 * Single-method callback the home tab uses to pass an action code to its host.
 */
package com.selrorel.cigaretteholder.home;

/**
 * What the home tab asks of its host: 2001 connect the device, -99 the daily-limit tip, 2002 bind a
 * device, 2003 the barcode scanner, 999 refresh all tabs.
 */
public interface OnHomeActionListener {
	void onHomeFragmentAction(int action);
}
