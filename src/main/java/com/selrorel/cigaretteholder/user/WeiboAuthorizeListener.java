/*
 * Turns the result of a Weibo authorization into the next login step. A valid token from the
 * returned bundle is stored on the login screen and used to build a UsersAPI. That API looks up
 * the user by the token's uid, and the screen's weiboRequestListener takes the answer. An invalid
 * token, an error or a cancel only closes the progress dialog; the first two also show a toast.
 */
package com.selrorel.cigaretteholder.user;

import android.os.Bundle;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Weibo sign-in answer: keeps the session in the login screen and asks for the Weibo user (users/show), whose answer
 * goes to the screen's WeiboUserInfoListener (which logs in at weibo_login.action).
 */
final class WeiboAuthorizeListener implements WeiboAuthListener {
	private final LoginActivity activity;

	WeiboAuthorizeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values) {
		activity.weiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
		if (activity.weiboAccessToken != null && activity.weiboAccessToken.isSessionValid()) {
			activity.weiboUsersApi = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", activity.weiboAccessToken);
			// The uid arrives as a string; Long.parseLong throws NumberFormatException if it is
			// not numeric.
			activity.weiboUsersApi.show(Long.parseLong(activity.weiboAccessToken.getUid()), activity.weiboRequestListener);
		} else {
			activity.dismissDialog();
			Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_account_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		activity.dismissDialog();
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel() {
		activity.dismissDialog();
	}
}
