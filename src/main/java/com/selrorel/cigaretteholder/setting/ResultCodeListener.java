/*
 * Callback that receives an int result code. DeviceWaitRunnable passes 999 through it once a sync
 * ends.
 */
package com.selrorel.cigaretteholder.setting;

public interface ResultCodeListener {
	void onResult(int code);
}
