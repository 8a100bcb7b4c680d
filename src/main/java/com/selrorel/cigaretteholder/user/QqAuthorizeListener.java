/*
 * Handles the QQ authorisation reply on RegisterActivity. saveOAuthToken runs before
 * requestQqUserInfo; QqUserInfoListener later reads the OpenID, token and expiry from the
 * activity's oauthStore.
 */
package com.selrorel.cigaretteholder.user;

import org.json.JSONObject;

import com.selrorel.cigaretteholder.listener.JsonResponseHandler;

/** QQ sign-in answer on the phone register screen (its twin of AuthorizeJsonCallback): keeps the token, asks for the user info. */
final class QqAuthorizeListener extends JsonResponseHandler {
	private final RegisterActivity activity;

	QqAuthorizeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onComplete(JSONObject json) {
		activity.saveOAuthToken(json);
		RegisterActivity.requestQqUserInfo(activity);
	}
}
