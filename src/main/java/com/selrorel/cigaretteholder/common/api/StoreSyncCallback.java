/*
 * Finishes a third-party login once the cigarette store download reports back. Success persists
 * the user, device and today data through AppUtils, and failure is passed straight on.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.common.AppUtils;

/**
 * Last step of a third-party login: once the user's cigarette store is downloaded, the login's
 * user, device and today data are stored and the LoginCallback is told the login is done.
 */
final class StoreSyncCallback implements ActionCallback {
	private final LoginCallback callback;
	private final Context context;

	StoreSyncCallback(LoginCallback loginCallback, Context context) {
		this.callback = loginCallback;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// Saving comes before onResult, so the listener finds the data stored when told the login
		// succeeded.
		AppUtils.saveUserInfo();
		AppUtils.saveDeviceInfo();
		AppUtils.saveTodayData();
		if (this.callback != null) {
			this.callback.onResult(0, "");
		}
	}

	@Override
	public void onFailure() {
		if (this.callback != null) {
			this.callback.onFailure();
		}
	}
}
