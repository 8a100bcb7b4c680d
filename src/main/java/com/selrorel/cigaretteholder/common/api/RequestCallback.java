/*
 * Receives a request's outcome: onFailure with nothing, or onResult, whose data ApiClient leaves
 * null unless code is 0.
 */
package com.selrorel.cigaretteholder.common.api;

/**
 * The end of a server request: onFailure when it could not be made; otherwise onResult with the
 * reply's "ret" code, its "errMsg" and the data read from it.
 */
public interface RequestCallback {
	void onFailure();

	void onResult(int code, String msg, Object data);
}
