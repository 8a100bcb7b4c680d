/*
 * Receives the outcome of a third-party login: onFailure with no details, or onResult with the
 * server's code and message.
 */
package com.selrorel.cigaretteholder.common.api;

/**
 * The end of a third-party login (DataSyncApi.loginWeibo / loginWechat): onResult once the user's
 * data is stored and loaded (code = the reply's "ret", msg = its "errMsg"); onFailure when the login
 * or a load failed.
 */
public interface LoginCallback {
	void onFailure();

	void onResult(int code, String msg);
}
