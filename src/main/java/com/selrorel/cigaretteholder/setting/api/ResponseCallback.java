/*
 * A single-method callback through which feedback replies reach the caller.
 */
package com.selrorel.cigaretteholder.setting.api;

/**
 * Reply of a setting call (SettingService.submitFeedback): code 0 is success, any other code comes with the
 * server's message.
 */
public interface ResponseCallback {
	void onResponse(int code, String message);
}
