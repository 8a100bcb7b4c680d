/*
 * Single-method callback through which MainActivity passes an int code to a tab.
 */
package com.selrorel.cigaretteholder.main;

/**
 * What MainActivity tells a tab: 999 refresh, 1 and 2 on window focus, 3001 a device was bound.
 */
public interface IntCallback {
	void onSelected(int code);
}
