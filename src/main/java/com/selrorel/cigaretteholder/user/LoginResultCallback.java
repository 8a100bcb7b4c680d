/*
 * Ends a WeChat login with the same screen changes as the other login paths by calling
 * UserDataCallback.onSuccess directly.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.LoginCallback;

/**
 * End of a WeChat login (DataSyncApi.loginWechat): as WeiboLoginCallback, success closes the login screen (type 1)
 * or opens the main screen (type 2001), as UserDataCallback does; an error clears the session and shows the account
 * error.
 */
final class LoginResultCallback implements LoginCallback {
	private final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		// The session is cleared before the error toast, so a failed login leaves no stored user.
		AppUtils.clearSession();
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_account_error), Toast.LENGTH_SHORT).show();
		activity.dismissDialog();
	}

	/**
	 * type and user are ignored. The screen ending depends on the intent's "type" extra, which
	 * UserDataCallback reads, not on this type.
	 */
	@Override
	public final void onResult(int type, String user) {
		// The same ending as a phone / e-mail / QQ login's.
		new UserDataCallback(activity).onSuccess();
	}
}
